/*
 * Shows the passkey of the contact passed in its arguments and lets the user change it through a
 * Savepasskey dialog opened from the image button. After the dialog saves, the fragment replaces
 * itself with a new instance built from the parent ContactEditFragment's contact, so the new
 * passkey is displayed.
 */
package com.alredex.android.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alredex.android.R;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.Savepasskey;

public class EditContactFragment extends Fragment {

    ContactModel contactData;
    TextView passkey;
    ImageView editButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the key "contactData" with a capital D, unlike the "contactdata" key that
        // DetailsFragment uses. The caller must store the contact under this exact key.
        contactData = getArguments().getParcelable("contactData");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.editpasskey, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passkey = view.findViewById(R.id.passkey);

        passkey.setText(contactData.getPassKey());

        editButton = view.findViewById(R.id.image);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Savepasskey savepasskey = new Savepasskey(getActivity(), contactData, new Savepasskey.SavePasskey() {
                    @Override
                    public void savepasskey() {

                        // The fresh instance re-reads the passkey from the parent's contactModel.
                        // getParentFragment() must be a ContactEditFragment for both casts below.
                        EditContactFragment editContactFragment = new EditContactFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contactData", ((ContactEditFragment) getParentFragment()).contactModel);
                        editContactFragment.setArguments(bundle);
                        ((ContactEditFragment) getParentFragment()).addChiledFragment(editContactFragment);
                    }
                });
                savepasskey.show();
            }
        });
    }
}
