/*
 * Shows a centered confirmation dialog and, when delete is pressed, hands the decision to the
 * owner it was built with: a PasskeyDailog, a ShowMsgwithdata or a DeletePopup. Each constructor
 * sets at most one owner, and the delete handler checks them in that order, so only one branch
 * runs. For the two message owners, the handler starts HomeActivity.DeleteMessages on messageModel
 * and fires the owner's success callback when that callback is set, then closes the owner. Every
 * path ends by closing this dialog.
 */
package com.alredex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;

public class DeleteAlert extends Dialog {
    private static final String TAG = "ShowMsgwithdata";
    TextView msgtext;
    ContactModel contactModel;
    MessageModel messageModel;
    Context mContext;
    ShowMsgwithdata mShowMsgwithdata;
    PasskeyDailog passkeyDailog;
    DeletePopup deletePopup;

    /**
     * Used from a DeletePopup. The context must be a HomeActivity, because the delete handler
     * casts it to one.
     */
    public DeleteAlert(@NonNull Context context, ContactModel contactModel, MessageModel messageModel, DeletePopup deletePopup) {
        super(context, R.style.CustomDialog);
        this.contactModel = contactModel;
        this.mContext = context;
        this.deletePopup = deletePopup;
        this.messageModel = messageModel;
    }

    /**
     * Used from a ShowMsgwithdata. Here too the context must be a HomeActivity for the cast in the
     * delete handler.
     */
    public DeleteAlert(@NonNull Context context, MessageModel messageModel, ShowMsgwithdata mShowMsgwithdata) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mShowMsgwithdata = mShowMsgwithdata;
        this.messageModel = messageModel;
    }

    /**
     * Used from a PasskeyDailog. No message is passed, because the deletion is left to that
     * dialog's mIMsgDelete callback.
     */
    public DeleteAlert(@NonNull Context context, PasskeyDailog passkeyDailog) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.passkeyDailog = passkeyDailog;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_delete_dailog);

        Window window = this.getWindow();
        // The transparent background lets the layout draw its own shape. WRAP_CONTENT sizes the
        // window to the content instead of the default dialog width.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        msgtext = findViewById(R.id.msgtext);

        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAlert.this.dismiss();
            }
        });

        // In the shared alert_delete_dailog layout, the delete button has the id enterpasskey.
        final Button delete = findViewById(R.id.enterpasskey);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PasskeyDailog runs deleteMsg and closes only when mIMsgDelete is set.
                // Otherwise it stays open while this dialog closes.
                if (passkeyDailog != null) {
                    if (passkeyDailog.mIMsgDelete != null) {
                        passkeyDailog.mIMsgDelete.deleteMsg();
                        passkeyDailog.dismiss();
                    }
                } else if (mShowMsgwithdata != null) {
                    // The message is deleted only when a success callback is set, but the owner
                    // dialog is closed either way.
                    if (mShowMsgwithdata.cancleSuccess != null) {
                        new HomeActivity.DeleteMessages((HomeActivity) mContext, messageModel).execute();
                        mShowMsgwithdata.cancleSuccess.deleteSuccess();
                    }
                    mShowMsgwithdata.dismiss();
                } else if (deletePopup != null) {
                    if (deletePopup.deleteSucc != null) {
                        new HomeActivity.DeleteMessages((HomeActivity) mContext, messageModel).execute();
                        deletePopup.deleteSucc.deleteSuccuss();
                    }
                    deletePopup.dismiss();
                }
                DeleteAlert.this.dismiss();
            }
        });
    }

    /**
     * msgtext is assigned only in onCreate, which Dialog runs on show() or create(). Calling this
     * earlier throws a NullPointerException.
     */
    public void setMsg(String msg) {
        msgtext.setText(msg);
    }

    @Override
    public void show() {
        super.show();
    }
}
