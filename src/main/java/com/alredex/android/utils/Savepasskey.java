/*
 * An edit dialog filled in with the contact's current passkey. It also holds storePasskey, which
 * PasskeyDailog uses too. Saving changes the ContactModel in place and writes it through
 * NoteDatabase's contact DAO. After that it calls the caller's SavePasskey and closes.
 */
package com.alredex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alredex.android.R;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.toastutils.Toasty;

/**
 * Takes a passkey for a contact and stores it on that contact, then calls back and closes.
 */
public class Savepasskey extends Dialog {
    Context mContext;
    ContactModel contactModel;
    SavePasskey savePasskey;

    public Savepasskey(@NonNull Context context, ContactModel contactModel, SavePasskey savePasskey) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.contactModel = contactModel;
        this.savePasskey = savePasskey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savepasskey);
        // The layout's spinner has no use in this dialog.
        findViewById(R.id.spinner1).setVisibility(View.GONE);
        final EditText passkey = findViewById(R.id.addpasskey);
        // A contact without a passkey gives a null here, which the EditText shows as an empty
        // field.
        passkey.setText(contactModel.getPassKey());
        findViewById(R.id.savebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storePasskey(mContext, contactModel, passkey.getText().toString())) {
                    // The callback runs before dismiss, and only when the passkey was stored.
                    savePasskey.savepasskey();
                    dismiss();
                }
            }
        });
    }

    /**
     * Stores a non-empty passkey on the contact and says so; an empty one is refused with a toast.
     */
    static boolean storePasskey(Context context, ContactModel contactModel, String pass) {
        // Only the empty string is refused; a passkey made of spaces is stored as typed.
        if (pass.length() == 0) {
            Toast.makeText(context, "Enter passkey", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The caller's ContactModel object is changed before the write, so it shows the new
        // passkey without a reload.
        contactModel.setPassKey(pass);
        NoteDatabase.getInstance(context).getContactDao().updateContact(contactModel);
        Toasty.success(context, "Passkey saved", Toast.LENGTH_SHORT, true).show();
        return true;
    }

    public interface SavePasskey {
        void savepasskey();
    }
}
