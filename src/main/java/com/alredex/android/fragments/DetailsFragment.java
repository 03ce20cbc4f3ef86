/*
 * Shows one contact's detail screen inside HomeActivity: a horizontal strip of all contacts read
 * from the Room contact DAO, with the selected contact's ShowSavesMessages child fragment in
 * child_container below. The selected contact lives in contactModel. It starts from the
 * "contactdata" argument and changes on a strip tap or after a delete. Each change updates the
 * activity title, the adapter's highlight via setColor, and the child fragment through
 * addFragment. The activity toolbar's menu clicks are routed to onMenuItemClick, which opens the
 * delete or passkey dialog for the selected contact.
 */
package com.alredex.android.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.adapters.ContactsHorizontalAdapter;
import com.alredex.android.lisner.RecyclerTouchListener;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.DeleteAlert1;
import com.alredex.android.utils.Savepasskey;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    RecyclerView contactsList;
    ContactsHorizontalAdapter contactsHorizontalAdapter;
    /**
     * Backing list shared with contactsHorizontalAdapter. It is changed in place (addAll, clear,
     * remove), so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    List<ContactModel> contactModels = new ArrayList<>();
    ContactModel contactModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and carry a parcelable under "contactdata", because
        // onViewCreated calls getUnn() on this value.
        contactModel = getArguments().getParcelable("contactdata");
        // Needed so that onPrepareOptionsMenu is called, which turns on the delete and passkey
        // items.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.details_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) getActivity()).toolbar.setOnMenuItemClickListener(this);

        ((HomeActivity) getActivity()).logo.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        ((HomeActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).popback();
            }
        });

        contactsList = view.findViewById(R.id.contact_list);

        // Reads the contacts synchronously from the activity's database. A null result leaves the
        // strip empty.
        List<ContactModel> notes = ((HomeActivity) getActivity()).noteDatabase.getContactDao().getContacts();
        if (notes != null) {
            contactModels.addAll(notes);
        }

        ShowSavesMessages showSavesMessages = new ShowSavesMessages();
        Bundle bundle = new Bundle();
        bundle.putParcelable("contactdata", contactModel);
        showSavesMessages.setArguments(bundle);
        addFragment(showSavesMessages);

        contactsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The selected contact's unn is passed so the adapter can highlight it from the first
        // draw.
        contactsHorizontalAdapter = new ContactsHorizontalAdapter(getActivity(), contactModels, contactModel.getUnn());
        contactsList.setAdapter(contactsHorizontalAdapter);

        contactsList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), contactsList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                contactModel = contactModels.get(position);
                String str = contactModel.getContact();
                // Capitalizes only the first character, so "anna" becomes "Anna". The name must
                // have at least one character.
                String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
                ((HomeActivity) getActivity()).title.setText(cap);

                ShowSavesMessages showSavesMessages = new ShowSavesMessages();
                Bundle bundle = new Bundle();
                bundle.putParcelable("contactdata", contactModel);
                showSavesMessages.setArguments(bundle);
                // Moves the strip's highlight to the tapped contact before its messages replace
                // the current child.
                contactsHorizontalAdapter.setColor(contactModel.unn);
                addFragment(showSavesMessages);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Reloads the strip from the DAO into the same list object. When the DAO returns null, the old
     * entries stay but the adapter is still notified. Must run after onViewCreated, since
     * contactsHorizontalAdapter is created there.
     */
    public void setContactslist() {
        List<ContactModel> notes = ((HomeActivity) getActivity()).noteDatabase.getContactDao().getContacts();
        if (notes != null) {
            contactModels.clear();
            contactModels.addAll(notes);
        }
        contactsHorizontalAdapter.notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace keeps at most one child in child_container. Without addToBackStack, the back
        // button does not step through earlier contacts.
        fragmentTransaction.replace(R.id.child_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem delete = menu.findItem(R.id.menu_delete);
        // Both items are forced visible whenever this fragment's menu is prepared.
        delete.setVisible(true);
        MenuItem passkey = menu.findItem(R.id.menu_passkey);
        passkey.setVisible(true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                DeleteAlert1 deleteAlert = new DeleteAlert1(getActivity(), contactModel, new DeleteAlert1.SuccessCallBack() {
                    @Override
                    public void deleteSuccuss() {

                        // Removes each entry whose unn matches the deleted contact and refreshes
                        // the strip.
                        for (int i = 0; i < contactModels.size(); i++) {
                            if (contactModel.getUnn().equals(contactModels.get(i).getUnn())) {

                                contactModels.remove(contactModels.get(i));
                                contactsHorizontalAdapter.notifyDataSetChanged();
                            }
                        }

                        Log.d("tag", "deleteSuccuss: "+contactModels.size());

                        // With no contacts left the screen is popped. Otherwise the first
                        // remaining contact becomes selected and its messages are shown, the same
                        // way as a strip tap.
                        if (contactModels.size()==0){
                            ((HomeActivity) getActivity()).popback();
                        }else {
                            contactModel = contactModels.get(0);
                            contactsHorizontalAdapter.setColor(contactModel.unn);
                            String str = contactModel.getContact();
                            String cap = str.substring(0, 1).toUpperCase() + str.substring(1);
                            ((HomeActivity) getActivity()).title.setText(cap);

                            ShowSavesMessages showSavesMessages = new ShowSavesMessages();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("contactdata", contactModel);
                            showSavesMessages.setArguments(bundle);
                            addFragment(showSavesMessages);
                        }
                    }
                });
                deleteAlert.show();
                break;
            case R.id.menu_passkey:
                // The save callback is empty, so nothing on this screen refreshes after a passkey
                // is saved.
                Savepasskey savepasskey = new Savepasskey(getActivity(), contactModel, new Savepasskey.SavePasskey() {
                    @Override
                    public void savepasskey() {
                    }
                });
                savepasskey.show();
                break;
        }
        return false;
    }
}
