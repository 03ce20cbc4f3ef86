package com.alredex.android.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.roomdata.model.ContactModel;

/**
 * Child of ContactEditFragment. It saves the entered passkey on the parent's contact, stores that
 * contact, then switches the parent to EditContactFragment.
 */
public class SavePasskey extends Fragment {
    EditText passkey;
    ContactModel contactData;
    Button save;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a "contactData" argument, since getArguments() is dereferenced directly.
        contactData=getArguments().getParcelable("contactData");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.savepasskey,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passkey=view.findViewById(R.id.addpasskey);
        save=view.findViewById(R.id.savebutton);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.hideKeyboard(getActivity());
                String pass=passkey.getText().toString();
                // getText().toString() does not return null, so only the length check decides.
                // Empty input just shows a toast.
                if(pass!=null&&pass.length()>0) {
                    ((ContactEditFragment)getParentFragment()).contactModel.setPassKey(pass);
                    passkey.setText("");
                    // Stores the parent's contact with the "passkey" tag.
                    new HomeActivity().new InsertTask((HomeActivity) getActivity(), ((ContactEditFragment)getParentFragment()).contactModel,"passkey").execute();
                    EditContactFragment editContactFragment=new EditContactFragment();
                    Bundle bundle=new Bundle();
                    // The updated contact, now holding the passkey, is handed on as "contactData".
                    bundle.putParcelable("contactData",((ContactEditFragment)getParentFragment()).contactModel);
                    editContactFragment.setArguments(bundle);
                    ((ContactEditFragment)getParentFragment()).addChiledFragment(editContactFragment);
                }
                else {
                    Toast.makeText(getActivity(),"Enter passkey",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
