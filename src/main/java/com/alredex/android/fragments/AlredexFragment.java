package com.alredex.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.adapters.MessageAdapter;
import com.alredex.android.constants.Constants;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.lisner.RecyclerTouchListener;
import com.alredex.android.network.AppController;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.PasskeyDailog;
import com.alredex.android.utils.Shared;
import com.alredex.android.utils.ShowMsgwithdata;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists unread messages. On the first view after onDestroy it fetches from the server, otherwise
 * it reads the local database. While registered, it also takes "pushNotification" broadcasts.
 */
public class AlredexFragment extends Fragment implements IResult, SwipeRefreshLayout.OnRefreshListener {
    ArrayList<MessageModel> messages = new ArrayList<>();
    ArrayList<Integer> ids = new ArrayList<>();
    boolean check = false;
    Handler mHandler = new Handler();
    RecyclerView messageList;
    MessageAdapter messageAdapter;
    MessageModel messageModel;
    LinearLayout linearLayout;
    TextView textViewEmptyMsg;
    private BroadcastReceiver mPushReceiver;
    private static final String TAG = "AlredexFragment";
    /**
     * Static, so it is shared by every instance. True means the next onViewCreated calls
     * fetchMessages. It is set back to true in onDestroy.
     */
    public static boolean fetchOnNextView=true;
    /**
     * Epoch seconds when the last fetch was sent.
     */
    int sentTimestamp;
    CryptoHelper enc;
    /**
     * 1000 * 30 = 30000 ms, so the empty-list message changes every 30 seconds.
     */
    private static final int INTERVAL =  1000 * 30;

    Shared shared;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = new Shared();
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calls, container, false);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.menu_delete);
        item.setVisible(false);

        MenuItem item11 = menu.findItem(R.id.menu_passkey);
        item11.setVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) getActivity()).title.setText("Alredex");
        ((HomeActivity) getActivity()).logo.setImageResource(R.drawable.noficastlogo);

        ((HomeActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        textViewEmptyMsg = view.findViewById(R.id.empty_msg);
        enc=new CryptoHelper();
        // Registered in onResume and unregistered only in onDestroy, so pushes still arrive while
        // the fragment is paused or stopped. The receiver of an earlier view is unregistered here,
        // before this view's one replaces it.
        LocalBroadcastManager.getInstance(AppController.getInstance()).unregisterReceiver(mPushReceiver);
        mPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals(Constants.PUSH_NOTIFICATION)) {

                    MessageModel message = intent.getParcelableExtra("message");

                    // showing notification message
                    if(message!=null) {

                        // A message whose nfid is already in messages is ignored, so repeated
                        // pushes add nothing.
                        if (!contains(messages, message)) {
                                ContactModel contactModel=((HomeActivity) getActivity()).noteDatabase.getContactDao().isContactexist(message.getUnn());

                                // The shown name comes from the stored contact whose unn matches
                                // the sender.
                                message.setNfname(contactModel.getContact());
                                messages.add(0, message);
                                messageAdapter.notifyDataSetChanged();
                                ((HomeActivity) getActivity()).linearLayout.setVisibility(View.VISIBLE);
                                visibleEmptyLayout(true);
                                try {
                                    // This changes the same object that was just added to the
                                    // list. Both the row shown and the row stored hold the
                                    // encrypted key.
                                    message.setPkey_enc(CryptoHelper.encrypt(message.getPkey_enc()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                message.setMessageTag("unread");
                            // "keep" makes onPostExecute reload the list from the database and
                            // refresh the unread badge.
                            new InsertMessages(getActivity(), message,"keep").execute();
                            /* to set the last time stamp when a notification coming*/
                            Calendar mycalendar = Calendar.getInstance();
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String hms = format1.format(mycalendar.getTime());
                            try {
                                // The formatted string has no milliseconds, so parsing it back
                                // drops them. For example, 12:00:05.750 becomes 12:00:05.000.
                                // Dividing by 1000 gives epoch seconds, which are cast to int.
                                shared.saveLastTimestamp(getActivity(), (int) ((getDateInMillis(hms) / 1000)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        };

        linearLayout=view.findViewById(R.id.empty_items);

        messageList = view.findViewById(R.id.notification_list);

        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity(), messages, messageList);
        messageList.setAdapter(messageAdapter);
        setUnread();
        // A plain message ("n") opens at once. A secure one ("y") opens only when the contact's
        // saved passkey matches the key decrypted from the message; otherwise the passkey dialog
        // appears.
        messageList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), messageList,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        messageModel = messages.get(position);
                        ContactModel conat=((HomeActivity) getActivity()).noteDatabase.getContactDao().isContactexist(messageModel.getUnn());
                        Log.d(TAG, "onClick:contact");

                        if (messageModel.getIssec().equals("n")) {
                            ShowMsgwithdata showMsgwithdata = new ShowMsgwithdata(getActivity(), messageModel, cancleSuccess);
                            showMsgwithdata.show();
                            showMsgwithdata.visibleDeleteButton(true);
                        } else if (messageModel.getIssec().equals("y")&&conat.getPassKey()!=null) {
                            String passkey = conat.getPassKey();
                            String passkeyex = null;
                            try {
                                // If decryption throws, passkeyex stays null, equals returns
                                // false, and the passkey dialog is shown.
                                passkeyex = new String(enc.decryptInternal(messageModel.getPkey_enc()));
                                Log.d(TAG, "onBindViewHolder: passkey decrypted");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (passkey.equals(passkeyex)) {
                                ShowMsgwithdata showMsgwithdata = new ShowMsgwithdata(getActivity(), messageModel, cancleSuccess);
                                showMsgwithdata.show();
                                showMsgwithdata.visibleDeleteButton(true);
                            } else {
                                PasskeyDailog passkeyDailog = new PasskeyDailog(getActivity(), conat, new PasskeyDailog.IMsgDelete() {
                                    @Override
                                    public void deleteMsg() {
                                        new HomeActivity.DeleteMessages((HomeActivity) getActivity(), messageModel).execute();
                                        messages.remove(messageModel);
                                        messageAdapter.notifyDataSetChanged();
                                    }
                                });
                                passkeyDailog.show();
                            }

                        }
                        else if(messageModel.getIssec().equals("y")){
                           final PasskeyDailog passkeyDailog = new PasskeyDailog(getActivity(), conat, new PasskeyDailog.IMsgDelete() {
                                @Override
                                public void deleteMsg() {
                                    new HomeActivity.DeleteMessages((HomeActivity) getActivity(), messageModel).execute();
                                    messages.remove(messageModel);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            });
                            passkeyDailog.show();
                        }


                    }

                    @Override
                    public void onLongClick(View view, int position) {


                    }
                }));
        
        // Only the first view after onDestroy goes to the server. Later views, such as returning
        // from another tab, load from the database.
        if(fetchOnNextView) {
            fetchMessages();
            fetchOnNextView=false;
        }
        else {
            showdata();
        }
    }

    /**
     * Matches on nfid against messages, whatever list is passed in.
     */
    public boolean contains(List<MessageModel> con, MessageModel messageModel) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getNfid() == messageModel.getNfid()) {
                return true;
            }
        }
        return false;
    }
    public void showdata(){
        // When nothing comes back, the current list is kept and only the empty layout is shown.
        List<MessageModel> messageModels=((HomeActivity)getActivity()).noteDatabase.getMessageDao().getUnReadMessages(false);
        if(messageModels!=null&& messageModels.size()>0) {
            visibleEmptyLayout(true);
            messages.clear();
            messages.addAll(messageModels);
            // The database order is reversed so the last stored row is on top, the same place
            // add(0, ...) puts pushes.
            Collections.reverse(messages);
            messageAdapter.notifyDataSetChanged();
        }
        else {
            visibleEmptyLayout(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: gggggg");

         /* Register for push notifications event */
        LocalBroadcastManager.getInstance(AppController.getInstance()).registerReceiver(mPushReceiver,
                new IntentFilter(Constants.PUSH_NOTIFICATION));

    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onStop(){
        super.onStop();
        Log.d(TAG, "onStop: ");
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Makes the next onViewCreated fetch from the server again.
        fetchOnNextView=true;
        LocalBroadcastManager.getInstance(AppController.getInstance()).unregisterReceiver(mPushReceiver);
        stopRepeatingTask();


    }


    /**
     * The check is case-sensitive. "Google" and "Pixel 5" give "Google Pixel 5", but a model of
     * "Google Pixel" gives just "Google Pixel".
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


    /**
     * A null or empty input gives "". Only the first character changes; the rest stays as it is.
     */
    private String capitalize(String s) {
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
     * Showing the list stops the rotating empty message. Showing the empty layout starts it at
     * once, because run() is called directly.
     */
    public void visibleEmptyLayout(boolean check) {
        if (check) {
            messageList.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            stopRepeatingTask();
        } else {
            messageList.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            startRepeatingTask();

        }

    }


    /**
     * Both keys are checked on their own. "error" loads local data, and each "ncasts" entry is
     * inserted as unread. Each insert's onPostExecute then reloads the list. The progress dialog
     * is closed in every case that gets past the casts. Any answer makes the time the request was
     * sent the new lastmp.
     */
    @Override
    public void notifySuccess(String requestType, Object response) {
        Log.d("hhh", "notifySuccess: "+response);
        shared.saveLastTimestamp(getActivity(), sentTimestamp);
        if(((JSONObject)response).has("error")){
            showdata();
        }
        if(((JSONObject)response).has("ncasts")){

            JSONArray jsonObject= null;
            try {
                jsonObject = ((JSONObject)response).getJSONArray("ncasts");
                Gson gson=new Gson();
                Type type=new TypeToken<List<MessageModel>>(){}.getType();
                List<MessageModel> fromJson = gson.fromJson(jsonObject.toString(), type);
                for(int i=0;i<fromJson.size();i++){
                    MessageModel messageModel1=fromJson.get(i);
                    messageModel1.setMessageTag("unread");
                    new InsertMessages(getActivity(), messageModel1,"keep").execute();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyProgressDialog.dismiss();
    }

    /**
     * A failed request leaves the empty layout showing and the rotating message running.
     */
    @Override
    public void notifyError(String requestType, VolleyError error) {
        Log.d(TAG, "notifyError: ");
        MyProgressDialog.dismiss();
        visibleEmptyLayout(false);
    }
    /**
     * The zone set last wins, so the date is formatted in the device default zone.
     */
    private String formatDate(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // an instance of Calendar
        Calendar calendar = Calendar.getInstance();
        // set time in milliseconds
        calendar.setTimeInMillis(milliseconds);
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        return sdf.format(calendar.getTime());

    }

    /**
     * Returns the parsed instant itself, in milliseconds and to whole seconds.
     */
    public long getDateInMillis(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        return calendar.getTimeInMillis();

    }
    @Override
    public void onRefresh() {

    }

    /**
     * Unboxes each Integer for the comparison, so the list must not hold null.
     */
    public boolean contains(int id, ArrayList<Integer> ids) {
        for (Integer message : ids) {
            if (id == message) {
                return true;
            }
        }
        return false;
    }


    /**
     * Callbacks from ShowMsgwithdata. Delete and keep remove the field messageModel, which is the
     * last clicked item, not the argument passed in.
     */
    ShowMsgwithdata.CancleSuccess cancleSuccess = new ShowMsgwithdata.CancleSuccess() {

        @Override
        public void deleteSuccess() {
            messages.remove(messageModel);
            messageAdapter.notifyDataSetChanged();

            // The badge shows the remaining count. At zero the badge container is hidden and the
            // empty layout is shown.
            if (messages.size() > 0) {
                visibleEmptyLayout(true);
            ((HomeActivity)getActivity()).counttext.setText(String.valueOf(messages.size()));
            }
            else {
                ((HomeActivity)getActivity()).linearLayout.setVisibility(View.GONE);
                visibleEmptyLayout(false);
            }

        }

        // A read message stays in the list. Only its stored tag changes, and the badge is
        // recounted from the database.
        @Override
        public void readSuccess(MessageModel messageModel) {
            messageModel.setIskeep(false);
            messageModel.setMessageTag("read");

            ((HomeActivity) getActivity()).noteDatabase.getMessageDao().updateMessages(messageModel);
            messageAdapter.notifyDataSetChanged();
            setUnread();


        }

        @Override
        public void keepSuccess(MessageModel modalmsg) {
            messages.remove(messageModel);
            messageAdapter.notifyDataSetChanged();

            if (messages.size() > 0) {
                visibleEmptyLayout(true);
                ((HomeActivity)getActivity()).counttext.setText(String.valueOf(messages.size()));
            }
            else {
                ((HomeActivity)getActivity()).linearLayout.setVisibility(View.GONE);
                visibleEmptyLayout(false);
            }

        }
    };

    /**
     * Prepends with no nfid check and no database write.
     */
    public void setData(MessageModel data) {
        if (data != null) {
            messages.add(0,data);
            messageAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Builds a query such as "uuids[]=A&uuids[]=B&devid=...&devname=...&devos=android&lastmp=T".
     * It sends it, and keeps the current time for notifySuccess to save as the new lastmp.
     */
    public void fetchMessages(){
        MyProgressDialog.show(getActivity(), R.string.wait_message);
        List<ContactModel> contactModels=((HomeActivity) getActivity()).noteDatabase.getContactDao().getContacts();
         // With no contacts, no request is made and the list is not loaded from the database.
         if(contactModels!=null&& contactModels.size()>0){
             StringBuffer requrl=new StringBuffer();
             for(ContactModel contactModel:contactModels){
                 requrl.append("uuids[]="+contactModel.getUnn());
                 requrl.append("&");
             }
             try {
                  // lastmp is read here, before the new value is saved below, so the request
                  // carries the previous timestamp.
                  requrl.append("devid="+shared.getFcmId(getActivity())+"&devname="+shared.getdevicename(getActivity())+"&devos=android" +"&lastmp="+shared.getLastTimestamp(getActivity()));
             } catch (Exception e) {
                 e.printStackTrace();
             }
             Log.d("hhh", "onViewCreated: "+requrl.toString());
             getAllNofications(requrl.toString());

             /* To set the last time stamp and to valid the first api call*/

             Calendar mycalendar = Calendar.getInstance();
             SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
             String hms = format1.format(mycalendar.getTime());
             try {
                 // Saved only when an answer comes, so a failed or unsent request loses no casts.
                 sentTimestamp = (int) ((getDateInMillis(hms) / 1000));
             } catch (ParseException e) {
                 e.printStackTrace();
             }
         }
         else {
             MyProgressDialog.dismiss();
         }
    }
    public void getAllNofications(String result) {
        // Without a network connection nothing is sent, and the progress dialog is closed.
        if (((HomeActivity) getActivity()).haveNetworkConnection()) {
        // Only spaces are escaped, as %20. Other characters in result go into the URL as they are.
        String url=("https://fetch-host.example/npi/fetchsince.php?"+result).replaceAll(" ","%20");
        Log.d("tag", "getAllNofications: https://fetch-host.example/npi/fetchsince.php?"+result);
        VolleyService mVolleyService = new VolleyService(this, getActivity());

            mVolleyService.jsonrequestApi(Request.Method.GET, url, null,
                    "100");
        } else {
            MyProgressDialog.dismiss();
        }
    }

    /**
     * The badge counts rows tagged "unread". With none, the badge container is hidden.
     */
    public void setUnread(){

        final List<MessageModel> messageModels=((HomeActivity)getActivity()).noteDatabase.getMessageDao().getUnReadMessages("unread");
        if(messageModels.size()>0){
            ((HomeActivity)getActivity()).linearLayout.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).counttext.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).counttext.setText(String.valueOf(messageModels.size()));
        }
        else {
            ((HomeActivity)getActivity()).linearLayout.setVisibility(View.GONE);
        }


    }
    /**
     * Stores a message only if no row with its nfid exists, so duplicates from pushes and fetches
     * are skipped. The database is reached through context, which stays set after the fragment
     * is left.
     */
    public class InsertMessages extends AsyncTask<Void, Void, Boolean> {
        Context context;
        boolean ischeck;
        private MessageModel note;
        String check;

        public InsertMessages(Context context, MessageModel note, String keep) {

            this.context = context;
            this.note = note;
            this.check = keep;

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if(((HomeActivity) context).noteDatabase.getMessageDao().isMessageExist(note.getNfid())==null){
                ((HomeActivity) context).noteDatabase.getMessageDao().insertMessages(note);
                Log.d(TAG, "doInBackground: ");
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // A fragment that was left has no screen to refresh.
            if (check.equals("keep") && getActivity() != null) {
                Log.d(TAG, "onPostExecute: ");
               showdata();
                Fragment fragment=getActivity().getSupportFragmentManager().findFragmentById(R.id.content);
                // The unread badge is not refreshed while ShowSavesMessages is in the container.
                if(!(fragment instanceof ShowSavesMessages)) {
                    setUnread();
                }
            } else if (check.equals("delete")) {

            }
        }
    }
    /**
     * Runs once now. The task then reposts itself every INTERVAL until stopRepeatingTask removes
     * it.
     */
    void startRepeatingTask() {
        mHandlerTask.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mHandlerTask);
    }
    // shows a random empty-list message, repeating every INTERVAL ms
    Runnable mHandlerTask  = new Runnable() {
        @Override
        public void run() {
            Random r = new Random();
            // Any index of empty_msg, 0 to empty_msg.length - 1.
            int index = r.nextInt(Constants.empty_msg.length);
            textViewEmptyMsg.setText(Constants.empty_msg[index].toUpperCase());
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };
}
