/*
 * Shows the saved messages of one contact, passed in as the "contactdata" argument, in a list,
 * with a header row for the contact's latest message. loadDataList pulls the list from the host
 * HomeActivity and the latest message from its Room message DAO. The shared messages list backs
 * the adapter, so every change to it is followed by notifyDataSetChanged. Tapping a row opens a
 * DeletePopup that removes the row on success. Tapping the header opens the message directly, or
 * asks for a passkey when the message is secured.
 */
package com.alredex.android.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.adapters.ShowMessagesAdapter;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.lisner.RecyclerTouchListener;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.utils.DeletePopup;
import com.alredex.android.utils.PasskeyDailog;
import com.alredex.android.utils.ShowMsgwithdata;
import com.alredex.android.volleyservices.IResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public class ShowSavesMessages extends Fragment implements IResult {

    private static final String TAG = "ShowSavesMessages";
    RecyclerView savedList;
    ShowMessagesAdapter messagesAdapter;
    BottomSheetDialog dialog;
    private TextView addedditbutton, cancel;
    private LinearLayout bottomSheet;
    /**
     * Backing list handed to the adapter; it is only changed in place, never reassigned.
     */
    ArrayList<MessageModel> messages = new ArrayList<>();
    Toolbar toolbarin;
    ContactModel contactModel;
    /**
     * Latest message shown in the header row and set by loadDataList; the header click does
     * nothing while it is null.
     */
    MessageModel messageModel;
    ImageView profile;
    TextView latestmsg;
    LinearLayout lastmsgLayout;
    LinearLayout emptyMsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the "contactdata" argument, since the result of getArguments is used directly.
        contactModel = getArguments().getParcelable("contactdata");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_savedmessages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Upper-cases only the first letter, e.g. "home" becomes "Home"; the contact name must be
        // non-empty, because substring(0, 1) throws on an empty string.
        String cap = contactModel.getContact().substring(0, 1).toUpperCase() +
                contactModel.getContact().substring(1);


        ((HomeActivity) getActivity()).title.setText(cap);


        emptyMsg = view.findViewById(R.id.empty_msg);
        latestmsg = view.findViewById(R.id.number);
        lastmsgLayout = view.findViewById(R.id.linearmain);
        // Hidden until loadDataList finds a latest message.
        lastmsgLayout.setVisibility(View.GONE);
        lastmsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    // Contact record for the message's unn, used only by the secured branch to
                    // read the stored passkey.
                    ContactModel conat = ((HomeActivity) getActivity()).noteDatabase.getContactDao().isContactexist(messageModel.getUnn());
                    // An issec value other than "n" or "y" opens nothing.
                    if (messageModel.getIssec().equals("n")) {
                        ShowMsgwithdata showMsgwithdata = new ShowMsgwithdata(getActivity(), messageModel, cancleSuccess);
                        showMsgwithdata.show();
                    } else if (messageModel.getIssec().equals("y")) {
                        // secured message: open it directly only if the stored passkey matches the message's passkey
                        if (conat.getPassKey() != null) {

                            String passkeyex = null;
                            String passkey = conat.getPassKey();
                            CryptoHelper enc = new CryptoHelper();
                            try {

                                // If decryption throws, passkeyex stays null, the equals check
                                // below fails, and the passkey dialog is shown instead.
                                passkeyex = new String(enc.decryptInternal(messageModel.getPkey_enc()));
                                Log.d(TAG, "onBindViewHolder: passkey decrypted");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (passkey.equals(passkeyex)) {
                                ShowMsgwithdata showMsgwithdata = new ShowMsgwithdata(getActivity(), messageModel, cancleSuccess);
                                showMsgwithdata.show();
                            } else {
                                PasskeyDailog passkeyDailog = new PasskeyDailog(getActivity(), conat);
                                passkeyDailog.show();
                            }

                        } else {
                            PasskeyDailog passkeyDailog = new PasskeyDailog(getActivity(), conat);
                            passkeyDailog.show();
                        }
                    }
                }
            }
        });
        savedList = view.findViewById(R.id.savedList);
        savedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this same messages list, which is why loadDataList refills it rather
        // than assigning a new one.
        messagesAdapter = new ShowMessagesAdapter(getActivity(), messages, savedList);
        savedList.setAdapter(messagesAdapter);
        savedList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), savedList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // position is the adapter index at tap time, so it also indexes messages.
                DeletePopup deletePopup = new DeletePopup(getActivity(), contactModel, messages.get(position), new DeletePopup.DeleteSucc() {
                    @Override
                    public void deleteSuccuss() {
                        // Removes by the captured index, so it relies on messages not having
                        // shifted since the tap.
                        messages.remove(position);
                        messagesAdapter.notifyDataSetChanged();
                        if (messages.size() == 0) {
                            // false shows the empty-state view and hides the list.
                            visibleEmptyLayout(false);
                        }
                    }
                });
                deletePopup.show();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        Log.d(TAG, "onViewCreated: " + ((HomeActivity) getActivity()).getAllSavedMessages());
        loadDataList(contactModel);
    }

    public void loadDataList(ContactModel contactModel1) {
        // getListOfContactMessages is called once for the null check, once for the size and once
        // more below for the copy.
        if (((HomeActivity) getActivity()).getListOfContactMessages(contactModel1.getUnn()) != null && ((HomeActivity) getActivity()).getListOfContactMessages(contactModel1.getUnn()).size() > 0) {
            this.visibleEmptyLayout(true);

            // messages is the list the adapter holds, so it is refilled in place rather than
            // replaced. Clearing first keeps repeated calls from duplicating rows.
            messages.clear();

            messages.addAll(((HomeActivity) getActivity()).getListOfContactMessages(contactModel1.getUnn()));

            // Reversing flips the order the host returned, so whatever the host listed last
            // appears at the top.
            Collections.reverse(messages);
            messagesAdapter.notifyDataSetChanged();

        } else {
            this.visibleEmptyLayout(false);
            // Hides the timestamp as well; it becomes visible again below only if a latest message
            // exists.
            latestmsg.setVisibility(View.GONE);
        }

        Log.d(TAG, "loadDataList: " + ((HomeActivity) getActivity()).noteDatabase.getMessageDao().getlatestmessage(contactModel1.getUnn()));

        // Queries the DAO here and again for the assignment, so the header is filled only when the
        // lookup returns a message.
        if (((HomeActivity) getActivity()).noteDatabase.getMessageDao().getlatestmessage(contactModel1.getUnn()) != null) {
            latestmsg.setVisibility(View.VISIBLE);
            lastmsgLayout.setVisibility(View.VISIBLE);
            messageModel = ((HomeActivity) getActivity()).noteDatabase.getMessageDao().getlatestmessage(contactModel1.getUnn());
            // getNtimst is in seconds. The 1000L factor makes the multiplication long, e.g.
            // 3000000 seconds becomes 3000000000 ms, which is past the int maximum.
            latestmsg.setText(formatDate(messageModel.getNtimst() * 1000L));
        } else {
            lastmsgLayout.setVisibility(View.GONE);
            latestmsg.setText("no latest mes");
            latestmsg.setVisibility(View.GONE);
        }
    }

    /**
     * Callback given to ShowMsgwithdata; only keepSuccess changes this screen, and the other two
     * methods do nothing.
     */
    ShowMsgwithdata.CancleSuccess cancleSuccess = new ShowMsgwithdata.CancleSuccess() {
        @Override
        public void keepSuccess(MessageModel messageModel) {
            // A kept message goes to index 0 to match the newest-first order, and the list shows.
            messages.add(0, messageModel);
            messagesAdapter.notifyDataSetChanged();
            visibleEmptyLayout(true);
        }

        @Override
        public void readSuccess(MessageModel messageModels) {

        }

        @Override
        public void deleteSuccess() {

        }

    };


    /**
     * hh is 12-hour, to go with the aa marker, e.g. "02:05PM".
     */
    private String formatDate(long milliseconds) {
        // The UTC zone set next is replaced by the device's default zone before formatting, so the
        // result is in local time.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa dd MMM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        // The Calendar only carries the instant; formatting uses the zone set on sdf, not the
        // Calendar's zone.
        calendar.setTimeInMillis(milliseconds);

        TimeZone tz = TimeZone.getDefault();

        sdf.setTimeZone(tz);

        return sdf.format(calendar.getTime());
    }

    /**
     * Joins maker and model, e.g. "acme" and "X1" give "Acme X1". A model such as "acme X1", which
     * already starts with the maker, gives "Acme X1" on its own; startsWith is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private String capitalize(String s) {
        // Null and empty input give "", and a string whose first char is already upper case is
        // returned unchanged.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * true shows the list and hides the empty message; false does the reverse.
     */
    public void visibleEmptyLayout(boolean check) {
        if (check) {
            savedList.setVisibility(View.VISIBLE);
            emptyMsg.setVisibility(View.GONE);
        } else {

            savedList.setVisibility(View.GONE);

            emptyMsg.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void notifySuccess(String requestType, Object response) {
        // Only logs the response; notifyError does nothing.
        Log.d(TAG, "notifySuccess: " + response);
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {

    }
}
