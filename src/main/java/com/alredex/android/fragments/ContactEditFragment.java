/*
 * Shows one contact passed in the "contactdata" argument, with its name, its getUnn() value and a
 * circular profile image. It also opens a Savepasskey dialog for that contact as soon as the view
 * is created. onCreate reads the parcelable, and onViewCreated binds it and sets up the
 * MainActivity toolbar so the back arrow pops the back stack.
 */
package com.alredex.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alredex.android.R;
import com.alredex.android.activites.MainActivity;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.Savepasskey;

public class ContactEditFragment extends Fragment {

    private ImageView profileImage;
    private TextView name,number;
    ContactModel contactModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before this fragment is created. Without the key, contactModel
        // stays null.
        if (getArguments().containsKey("contactdata")) {
            contactModel = getArguments().getParcelable("contactdata");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editcontact,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity)getActivity()).title.setText("Alredex");
        ((MainActivity)getActivity()).logo.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        ((MainActivity)getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        profileImage = view.findViewById(R.id.profile_image);
        name = view.findViewById(R.id.name);
        number = view.findViewById(R.id.number);

        ((MainActivity)getActivity()).title.setText("Add Contact");

        ((MainActivity)getActivity()).logo.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        ((MainActivity)getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).popback();
            }
        });

        // Checked again because contactModel is only set when the key was present.
        if (getArguments().containsKey("contactdata")) {


            name.setText(contactModel.getContact());
            number.setText(contactModel.getUnn());


                Glide.with(getActivity()).load("https:"+contactModel.getProimg()).asBitmap().centerCrop().into(new BitmapImageViewTarget(profileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        // setCircular clips the drawn bitmap to a circle within the view bounds.
                        circularBitmapDrawable.setCircular(true);
                        profileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        }

        // Runs even without a "contactdata" argument, in which case contactModel is null.
        setContactdata(contactModel);

    }

    public void setContactdata(ContactModel contactModel) {



        // The callback body is empty, so this fragment takes no action when the dialog calls back.
        Savepasskey savepasskey=new Savepasskey(getActivity(), contactModel, new Savepasskey.SavePasskey() {
            @Override
            public void savepasskey() {



            }

        });
        savepasskey.show();

    }

    public void addChiledFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.chiledcontainer, fragment);
        // commitAllowingStateLoss lets the replace go through after state has been saved, but the
        // change may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }



}
