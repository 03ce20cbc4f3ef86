/*
 * A passkey prompt for one contact. Saving goes through Savepasskey.storePasskey, which writes the
 * passkey to the contact's row and keeps this dialog open when the field is empty. The delete
 * button appears only when an IMsgDelete was given, and it opens a DeleteAlert with this dialog.
 */
package com.alredex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.alredex.android.R;
import com.alredex.android.roomdata.model.ContactModel;

/**
 * Asked for when a secure message's passkey is not stored for its contact: takes the passkey and
 * stores it on the contact, so that the message opens. With an IMsgDelete it also offers to delete
 * the message.
 */
public class PasskeyDailog extends Dialog {
    Context mContext;
    ContactModel contactModel;
    public IMsgDelete mIMsgDelete;

    public PasskeyDailog(@NonNull Context context, ContactModel contactModel) {
        // Without a delete callback the delete button is hidden.
        this(context, contactModel, null);
    }

    public PasskeyDailog(@NonNull Context context, ContactModel contactModel, IMsgDelete mIMsgDelete) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.contactModel = contactModel;
        this.mIMsgDelete = mIMsgDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passkey_dialog);
        final EditText passkey = findViewById(R.id.addpasskey);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View delete = findViewById(R.id.deleteContact);
        // mIMsgDelete is read here, in onCreate, which Dialog runs on the first show. Setting the
        // field after that does not change the button.
        delete.setVisibility(mIMsgDelete == null ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert gets only this dialog, not the contact or a message.
                DeleteAlert deleteAlert = new DeleteAlert(mContext, PasskeyDailog.this);
                deleteAlert.show();
                deleteAlert.setMsg("Are you sure to delete this msg?");
            }
        });
        // In this layout the enterpasskey button is the save button.
        findViewById(R.id.enterpasskey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storePasskey shows its own toast either way. Unlike Savepasskey, no callback
                // runs after a save here, and the dialog only closes.
                if (Savepasskey.storePasskey(mContext, contactModel, passkey.getText().toString())) {
                    dismiss();
                }
            }
        });
    }

    public interface IMsgDelete {
        void deleteMsg();
    }
}
