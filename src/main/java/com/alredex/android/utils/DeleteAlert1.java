/*
 * Confirms deleting one contact. On the delete button, it removes that contact's messages and its
 * contact row through HomeActivity's noteDatabase, then reports success through SuccessCallBack.
 * Cancel only closes the dialog. It reuses the alert_delete_dailog layout and the centered,
 * content-sized window setup also used by DeleteAlert.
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

/**
 * Confirmation for deleting a contact. The context must be a HomeActivity, and contactModel and
 * successCallBack must be non-null, since the delete button uses them unchecked.
 */
public class DeleteAlert1 extends Dialog {
    private static final String TAG = "ShowMsgwithdata";
    TextView msgtext;
    ContactModel contactModel;
    Context mContext;
    SuccessCallBack successCallBack;


    public DeleteAlert1(@NonNull Context context, ContactModel contactModel, SuccessCallBack successCallBack) {
        super(context, R.style.CustomDialog);
        this.contactModel = contactModel;
        this.mContext = context;
        this.successCallBack = successCallBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_delete_dailog);

        Window window = this.getWindow();
        // The transparent background and WRAP_CONTENT layout let the dialog take the size and
        // shape of its layout, centered on screen.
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
                DeleteAlert1.this.dismiss();
            }
        });

        final Button delete = findViewById(R.id.enterpasskey);
        // Messages are deleted by the contact's unn before the contact row itself. The callback
        // fires only after both DAO calls return, so the listener runs once the contact and its
        // messages are already gone. Both calls run directly in the click handler on the main
        // thread.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) mContext).noteDatabase.getMessageDao().deleteContactMessages(contactModel.getUnn());
                ((HomeActivity) mContext).noteDatabase.getContactDao().deleteContact(contactModel);
                successCallBack.deleteSuccuss();
                DeleteAlert1.this.dismiss();
            }
        });
    }

    /**
     * Requires onCreate to have run, via show() or create(), because msgtext is assigned there.
     */
    public void setMsg(String msg) {
        msgtext.setText(msg);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The caller implements this to act after both deletions finish. It is called once per delete
     * press, just before the dialog closes.
     */
    public interface SuccessCallBack {
        void deleteSuccuss();
    }

}
