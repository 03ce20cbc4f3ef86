/*
 * A first step before deleting a saved message. Cancel closes the popup. The confirm button opens
 * a DeleteAlert over it with the contact, the message and this popup, and sets the alert's
 * question. The popup itself stays open under the alert.
 */
package com.alredex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alredex.android.R;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;

/**
 * Offers to delete one of a contact's saved messages; the delete is confirmed in a DeleteAlert.
 */
public class DeletePopup extends Dialog {
    Context mContext;
    ContactModel contactModel;
    MessageModel messageModel;
    public DeleteSucc deleteSucc;

    public DeletePopup(@NonNull Context context, ContactModel contactModel, MessageModel messageModel, DeleteSucc deleteSucc) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.contactModel = contactModel;
        this.messageModel = messageModel;
        this.deleteSucc = deleteSucc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_delete_dailog);
        ((TextView) findViewById(R.id.msgtext)).setText("Delete this saved message?");
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // In this layout the enterpasskey button is the delete button.
        findViewById(R.id.enterpasskey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteAlert deleteAlert = new DeleteAlert(mContext, contactModel, messageModel, DeletePopup.this);
                deleteAlert.show();
                // setMsg comes after show because Dialog runs onCreate on the first show.
                deleteAlert.setMsg("Are you sure to delete this msg?");
            }
        });
    }

    public interface DeleteSucc {
        void deleteSuccuss();
    }
}
