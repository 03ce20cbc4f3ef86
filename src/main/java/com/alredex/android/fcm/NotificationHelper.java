/*
 * Builds and posts the app's notifications through a context wrapper. Construction creates the
 * "friend" channel, whose display name is the unn argument. Two getNotification overloads build a
 * notification from an intent, title and body, one with the platform builder and one with the
 * support-library builder. Both use an inbox style holding the body line, auto-cancel, a
 * back-stack pending intent and the current time to the second. notify posts a platform builder,
 * and the system NotificationManager is fetched once and cached.
 */
package com.alredex.android.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class NotificationHelper extends ContextWrapper {

    /**
     * Every instance uses this one channel id; only its display name varies with unn.
     */
    public static final String FRIEND_CHANNEL = "friend";
    private NotificationManager mNotificationManager;
    public NotificationHelper(Context base,String unn) {
        super(base);
        NotificationChannel mNotificationChannel = new NotificationChannel(FRIEND_CHANNEL, unn, NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationChannel.setLightColor(Color.GREEN);
        // The first value is a 100 ms wait, and after that the values alternate between vibrate
        // and pause durations in milliseconds.
        mNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 500, 200, 500});
        // Channel creation runs in the constructor, before any notification is built or posted
        // through this helper.
        getNotificationManager().createNotificationChannel(mNotificationChannel);
    }

    /**
     * Returns the builder unbuilt, so a caller can still change it before notify builds and posts
     * it.
     */
    public Notification.Builder getNotification(Intent i, String title, String body) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return new Notification.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true)
                .setStyle(new Notification.InboxStyle().addLine(body))
                .setWhen(getTimeMilliSec(dateFormat
                        .format(new Date())))
                .setContentIntent(getPendingIntent(i));
    }

    /**
     * Unlike the other overload, this one returns a finished Notification and posts nothing.
     */
    public Notification getNotification(Context mContext,Intent i, String title, String body){

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        inboxStyle.addLine(body);
        
        Notification notification = mBuilder.setSmallIcon(getSmallIcon())
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(getPendingIntent(i))
                .setStyle(inboxStyle)
                .setWhen(getTimeMilliSec(dateFormat
                        .format(new Date())))
                .setContentText(body).build();
        return notification;
    }
    private PendingIntent getPendingIntent(Intent i){
        // The back stack places HomeActivity's parent chain before i. Every notification uses
        // request code 0, FLAG_UPDATE_CURRENT puts the newest i in it, and FLAG_ONE_SHOT lets the
        // intent fire only once.
        TaskStackBuilder mStackBuilder = TaskStackBuilder.create(this);
        mStackBuilder.addParentStack(HomeActivity.class);
        mStackBuilder.addNextIntent(i);
        return mStackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posting under an id whose notification is still shown replaces that notification.
     */
    public void notify(int id, Notification.Builder notification) {
        getNotificationManager().notify(id, notification.build());

    }

    private int getSmallIcon() {
        return R.drawable.noficastanimate;
    }


    /**
     * Receives the current time formatted to the second and parses it back, so the result is now
     * truncated to whole seconds: a clock at 12:00:05.789 gives the millis of 12:00:05.000.
     */
    private static long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);

            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves the notification time at 0 millis, the epoch.
        return 0;
    }

    /**
     * Lazily fetched; the constructor's channel creation is the first caller, so later calls reuse
     * the cached manager.
     */
    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }
}
