/*
 * Receives Firebase Cloud Messaging events for the app. A new token is stored through Shared. A
 * data payload is turned into a MessageModel whose text is encrypted with CryptoHelper. That model
 * is handed to the rest of the app as a local broadcast, but only while the app is in the
 * foreground. Any parse failure drops the message after logging it.
 */
package com.alredex.android.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alredex.android.constants.Constants;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.utils.Shared;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Written only by showNotificationMessage, which replaces it with a new NotificationUtils on
     * each call.
     */
    public NotificationUtils notificationUtils;


    public MyFirebaseMessagingService() {
    }

    /**
     * Firebase hands this device's token over here; it is kept as the FCM id.
     */
    @Override
    public void onNewToken(String token) {
        // BarcodeFragment reads this value back through getFcmId and sends it as the fcmid query
        // parameter.
        new Shared().saveFcmId(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A null message is ignored before any payload is read.
        if (remoteMessage == null)
            return;
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification-payload body is only logged; nothing else is built from it.
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();
            Log.d(TAG, "onMessageReceived: "+remoteMessage.getData().keySet());
            MessageModel message=new MessageModel();
            try{
                String issec = params.get("issec");
                // The model receives only the encrypted form of notificationmessage.
                String text = CryptoHelper.encrypt(params.get("notificationmessage"));
                message.setNftext_enc(text);
                // Each new message starts unread and with the keep flag set, whatever the payload
                // says.
                message.setMsgRead(false);
                message.setIssec(issec);
                message.setIsack(params.get("isack"));
                message.setIskeep(true);
                // parseInt throws NumberFormatException when nfid or ntimst is missing,
                // non-numeric or outside int range ("12" gives 12, "abc" throws), which jumps to
                // the catch below and skips the broadcast.
                message.setNfid(Integer.parseInt(params.get("nfid")));
                message.setNtimst(Integer.parseInt(params.get("ntimst")));
                message.setUnn(params.get("unn"));
                message.setPkey_enc(params.get("pkey"));
                Log.d(TAG, "onMessageReceived: "+ message.toString());
                handleDataMessage(message);
            }catch (Exception e){
                Log.d(TAG, "onMessageReceived: "+ message.toString());
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            Intent pushNotification = new Intent(Constants.PUSH_NOTIFICATION);
            pushNotification.putExtra("MESSAGE", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        }
    }

    private void handleDataMessage(MessageModel message) {
        // When NotificationUtils reports the app in the background, nothing is sent, and this
        // class does nothing more with the message.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            Log.d(TAG, "handleDataMessage: ");
            Intent pushNotification = new Intent(Constants.PUSH_NOTIFICATION);
            Bundle bundle = new Bundle();
            // Receivers must read the model back under the key "message"; putParcelable requires
            // MessageModel to be Parcelable.
            bundle.putParcelable("message",message);
            pushNotification.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        }
    }

    private void showNotificationMessage(Context context,String message,String timestamp,String unn,Intent intent) {

        notificationUtils = new NotificationUtils(context,unn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(message, timestamp, intent);

    }



}
