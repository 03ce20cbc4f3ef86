/*
 * Shows one received message in a centered dialog that the user cannot dismiss by back press or
 * outside touch. onCreate fills in the sender's picture, capitalized name, number and decrypted
 * text, and sets which buttons appear from the message's ack and read flags. It then reports the
 * message to the CancleSuccess callback as read. A click either posts an acknowledge request
 * through VolleyService, whose reply returns to notifySuccess or notifyError, or it marks the
 * message kept, opens a delete confirmation, or closes the dialog. The context must be a
 * HomeActivity, because it is cast to one for database, network and snackbar access.
 */
package com.alredex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowMsgwithdata extends Dialog implements View.OnClickListener, IResult {
    Button ack, keep;
    MessageModel messageModel;
    Context mContext;
    CryptoHelper enc;
    FloatingActionButton mFloatingDeleteContact;

    private ImageView profileImage;
    private TextView name, number, message;
    private Button cancel;
    private LinearLayout msglayout;
    private final static String TAG = "ShowMsgwithdata";
    /**
     * The callback is told that the message was read when the dialog is created, and that it was
     * kept when the keep button is pressed.
     */
    public CancleSuccess cancleSuccess;

    public ShowMsgwithdata(@NonNull Context context, MessageModel messageModel, CancleSuccess cancleSuccess) {
        super(context, R.style.CustomDialog);
        this.messageModel = messageModel;
        this.mContext = context;
        enc = new CryptoHelper();
        this.cancleSuccess = cancleSuccess;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_mes_show);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Because the dialog is not cancelable, it closes through the buttons rather than by back
        // press or an outside touch.
        setCancelable(false);

        params.gravity = Gravity.CENTER;
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        window.setGravity(Gravity.CENTER);


        mFloatingDeleteContact = findViewById(R.id.deleteContact);
        mFloatingDeleteContact.setOnClickListener(this);

        profileImage = findViewById(R.id.profile_image);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        msglayout = findViewById(R.id.msglayout);
        message = findViewById(R.id.message);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        keep = findViewById(R.id.keep);
        keep.setOnClickListener(this);
        ack = findViewById(R.id.ack);
        ack.setOnClickListener(this);

        // Looks up the stored contact by the message's number to get its picture path; the result
        // is used directly, so a contact for this number must already exist.
        ContactModel conat = ((HomeActivity) mContext).noteDatabase.getContactDao().isContactexist(messageModel.getUnn());
        // "https:" is prepended to the stored path, so the path is expected to start with "//".
        Glide.with(mContext).load("https:" + conat.getProimg()).asBitmap().centerCrop().into(new BitmapImageViewTarget(profileImage) {
            @Override
            protected void setResource(Bitmap resource) {
                // Glide delivers the center-cropped bitmap here, and wrapping it in a circular
                // drawable shows it as a round avatar.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                profileImage.setImageDrawable(circularBitmapDrawable);
            }
        });
        // Upper-cases only the first character, so "sam" becomes "Sam"; the name must be non-empty
        // for both substring calls.
        String cap = messageModel.getNfname().substring(0, 1).toUpperCase() + messageModel.getNfname().substring(1);

        name.setText(cap);

        number.setText(messageModel.getUnn());

        // If decryption fails, the exception is only printed and the message view keeps the text
        // from its layout.
        try {
            String msg = new String(enc.decryptInternal(messageModel.getNftext_enc()));

            message.setText(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // "n" hides the ack button, and for an unread message it enlarges the keep and cancel
        // labels to 20; "y" shows the ack button; any other value leaves the layout's visibility.
        if (messageModel.getIsack().equals("n")) {
            ack.setVisibility(View.GONE);
            if (!messageModel.isMsgRead()) {
                keep.setTextSize(20);
                cancel.setTextSize(20);
            }
        } else if (messageModel.getIsack().equals("y")) {
            ack.setVisibility(View.VISIBLE);
        }

        // Keep is offered only while the message is unread.
        if (messageModel.isMsgRead()) {
            keep.setVisibility(View.GONE);
        } else {
            keep.setVisibility(View.VISIBLE);
        }

        // Reported as read every time the dialog is created, even if the message was already read.
        cancleSuccess.readSuccess(messageModel);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ack:
                // Acknowledging needs a network connection; without one, the activity shows its
                // snackbar and nothing is sent.
                if (((HomeActivity) mContext).haveNetworkConnection()) {
                    // The progress dialog stays up until notifySuccess or notifyError dismisses
                    // it.
                    MyProgressDialog.show(mContext, R.string.wait_message);
                    Shared shared = new Shared();
                    Log.d(TAG, "onClick: " + "https://app.example/npi/acknowledge.php?uuid=" + messageModel.getUnn() + "&devid=" + shared.getFcmId(mContext) + "&nfid=" + messageModel.getNfid());
                    VolleyService volleyService = new VolleyService(this, mContext);
                    // Sends the number, FCM id and message id as query parameters with no body;
                    // the request type "100" comes back to the callbacks, which ignore it.
                    volleyService.jsonrequestApi(Request.Method.POST, "https://app.example/npi/acknowledge.php?uuid=" + messageModel.getUnn() + "&devid=" + shared.getFcmId(mContext) + "&nfid=" + messageModel.getNfid(), null, "100");

                } else {
                    ((HomeActivity) mContext).showSnack();
                }
                break;
            case R.id.keep:
                // Sets the read and kept flags on the model before handing it to InsertMessages
                // with tag "keep", then notifies the callback and closes.
                messageModel.setMessageTag("read");
                messageModel.setMsgRead(true);
                messageModel.setIskeep(true);
                new HomeActivity.InsertMessages((HomeActivity) mContext, messageModel, "keep").execute();
                keep.setVisibility(View.GONE);
                cancleSuccess.keepSuccess(messageModel);
                dismiss();
                break;
            case R.id.deleteContact:
                // Passes this dialog along with the message to the confirmation dialog.
                DeleteAlert deleteAlert = new DeleteAlert(mContext, messageModel, this);
                deleteAlert.show();
                deleteAlert.setMsg("Are you sure to delete this msg?");

                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * False makes the button invisible but still takes up its layout space; this may be called
     * only after onCreate has found the button.
     */
    public void visibleDeleteButton(boolean check) {
        if (check) {
            mFloatingDeleteContact.setVisibility(View.VISIBLE);
        } else {
            mFloatingDeleteContact.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void notifySuccess(String requestType, Object response) {
        Log.d(TAG, "notifySuccess: " + response.toString());
        // The response is cast to JSONObject, so the request must yield a JSON object.
        JSONObject object = (JSONObject) response;
        try {
            // Only a "message" value of "Success" clears the ack flag to "n", hands the model to
            // InsertMessages with tag "ack" and hides the button; a missing key is caught and only
            // printed.
            if (object.getString("message").equals("Success")) {
                messageModel.setIsack("n");
                new HomeActivity.InsertMessages((HomeActivity) mContext, messageModel, "ack").execute();
                ack.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed whether or not the reply succeeded.
        MyProgressDialog.dismiss();
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // Errors only dismiss the progress dialog, so the ack button stays visible for another
        // try.
        MyProgressDialog.dismiss();
    }


    public interface CancleSuccess {
        void keepSuccess(MessageModel messageModel);

        void deleteSuccess();

        void readSuccess(MessageModel messageModel);
    }

}
