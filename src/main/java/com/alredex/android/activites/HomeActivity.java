/*
 * Hosts the three main tabs in R.id.content through a TabFragmentManager and a bottom navigation
 * bar, and reads the Room database through getAllContacts and related helpers. On create it opens
 * the database and builds the toolbar. When contacts are stored, it also sends a GET request
 * carrying each contact's unn as a uuids[] parameter; notifySuccess parses the returned list and
 * upserts every contact with InsertTask. Switching tabs first empties the fragment back stack,
 * while addFragment pushes detail screens above the current tab. Message upserts and deletes run
 * in static AsyncTasks that reach the activity only through a WeakReference, and permission
 * requests report their result through a static listener.
 */
package com.alredex.android.activites;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alredex.android.BottomNavigationViewEx;
import com.alredex.android.R;
import com.alredex.android.fcm.NotificationUtils;
import com.alredex.android.fragments.ContactsFragment;
import com.alredex.android.fragments.HelpAndAbout;
import com.alredex.android.fragments.AlredexFragment;
import com.alredex.android.fragments.SettingsFragment;
import com.alredex.android.fragments.ShowSavesMessages;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.toastutils.Toasty;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.PermissionListener;
import com.alredex.android.utils.TabFragmentManager;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IResult and passes itself to VolleyService, so the contacts refresh started in init
 * ends in notifySuccess or notifyError.
 */
public class HomeActivity extends AppCompatActivity implements IResult {
    private static final String TAG = "HomeActivity";
    /**
     * Static, so the listener stored by requestPermissions is still there when
     * onRequestPermissionsResult runs; each new request replaces it, so only the latest caller is
     * notified.
     */
    private static PermissionListener mPermissionListener;
    BottomNavigationViewEx bottomNavi;
    BottomNavigationViewEx bottomNavigationView;
    AlredexFragment alredexFragment;
    SettingsFragment settingsFragment;
    ContactsFragment contactsFragment;
    private RelativeLayout coordinatorLayout;
    public TextView counttext;
    FragmentManager fragmentManager;
    public LinearLayout linearLayout;
    public ImageView logo;
    MenuItem prevMenuItem;
    /**
     * Set from the "selectedfragment" intent extra; any non-null value makes onCreate select
     * bottom item index 1, after which the field is cleared.
     */
    String selectedfrag;
    TabFragmentManager tabFragmentManager;
    public TextView title;
    public Toolbar toolbar;
    private ViewPager viewPager;
    public NoteDatabase noteDatabase = null;
    /**
     * Index order is fixed: 0 AlredexFragment, 1 ContactsFragment, 2 SettingsFragment. It matches
     * the tab positions passed to setCurrentItem.
     */
    Fragment[] fragments = new Fragment[3];
    /**
     * Tab last chosen in the bottom bar, using the same indexes as fragments (0, 1 or 2);
     * loadfragment reopens it, and it starts at 0.
     */
    int selectedTab = 0;
    /**
     * True until onCreate has built the first TabFragmentManager.
     */
    boolean check = true;

    // Clears InputMethodManager view references that still point to the given context.
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext != null) {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // These private InputMethodManager fields are read by reflection; a name the
                // platform lacks throws, the catch below logs it, and the loop goes on to the next
                // name.
                String[] arr = {"mCurRootView", "mServedView", "mNextServedView"};
                for (String param : arr) {
                    try {
                        Field f = imm.getClass().getDeclaredField(param);
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        Object obj_get = f.get(imm);
                        if (obj_get != null && (obj_get instanceof View)) {
                            View v_get = (View) obj_get;
                            // A view owned by another context ends the whole method, so fields
                            // later in the array are not checked; only views of destContext are
                            // set to null.
                            if (v_get.getContext() != destContext) {
                                return;
                            }
                            f.set(imm, null);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainfragment);
        // Must be set before init(), because init reads the stored contacts through this database.
        this.noteDatabase = NoteDatabase.getInstance(this);
        this.coordinatorLayout = findViewById(R.id.coordinatorLayout);
        init();
        if (getIntent().getExtras() != null) {
            this.selectedfrag = getIntent().getExtras().getString("selectedfragment");
        }
        // From Lollipop on, the status bar is drawn opaque in colorPrimary instead of translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        this.bottomNavi = findViewById(R.id.bottomnavi);
        this.bottomNavi.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentManager fm = HomeActivity.this.getSupportFragmentManager();
                // Each case pops every back-stack entry synchronously before switching tabs, so a
                // screen added with addFragment(..., true) does not stay over the new tab; with
                // count 2, popBackStackImmediate runs twice and the stack is empty when
                // setCurrentItem runs.
                int count = fm.getBackStackEntryCount();
                switch (item.getItemId()) {
                    case R.id.menu_contacts:
                        // selectedTab mirrors the fragments order: alredex 0, contacts 1, settings
                        // 2.
                        HomeActivity.this.selectedTab = 1;
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                fm.popBackStackImmediate();
                            }
                        }
                        HomeActivity.this.tabFragmentManager.setCurrentItem(1);
                        break;
                    case R.id.menu_alredex:
                        HomeActivity.this.selectedTab = 0;
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                fm.popBackStackImmediate();
                            }
                        }
                        HomeActivity.this.tabFragmentManager.setCurrentItem(0);
                        break;
                    case R.id.menu_settings:
                        HomeActivity.this.selectedTab = 2;
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                fm.popBackStackImmediate();
                            }
                        }
                        HomeActivity.this.tabFragmentManager.setCurrentItem(2);
                        break;
                }
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
        // On restore, fragments are fetched under their canonical class names, the same keys
        // onSaveInstanceState writes; one that was not added when state was saved comes back null
        // and is replaced by a new instance.
        if (savedInstanceState != null) {
            this.fragmentManager = getSupportFragmentManager();
            this.fragments[0] = this.fragmentManager.getFragment(savedInstanceState, AlredexFragment.class.getCanonicalName());
            if (this.fragments[0] == null) {
                this.fragments[0] = new AlredexFragment();
            }
            this.fragments[1] = this.fragmentManager.getFragment(savedInstanceState, ContactsFragment.class.getCanonicalName());
            if (this.fragments[1] == null) {
                this.fragments[1] = new ContactsFragment();
            }
            this.fragments[2] = this.fragmentManager.getFragment(savedInstanceState, SettingsFragment.class.getCanonicalName());
            if (this.fragments[2] == null) {
                this.fragments[2] = new SettingsFragment();
            }
        } else {
            this.fragments[0] = new AlredexFragment();
            this.fragments[1] = new ContactsFragment();
            this.fragments[2] = new SettingsFragment();
        }
        if (this.check) {
            // The manager gets the array in its fixed index order and shows the fragments in
            // R.id.content.
            this.tabFragmentManager = new TabFragmentManager(this, this.fragments, R.id.content);
            this.check = false;
        } else {
            Log.d("kkk", "onViewCreated: " + this.selectedTab);
            if (this.selectedTab == 0) {
                this.tabFragmentManager.setCurrentItem(0);
            } else if (this.selectedTab == 1) {
                this.tabFragmentManager.setCurrentItem(1);
            } else if (this.selectedTab == 2) {
                this.tabFragmentManager.setCurrentItem(2);
            }
        }
        // Runs only after the tab manager exists; the extra is used once and then cleared.
        if (this.selectedfrag != null) {
            this.bottomNavi.setCurrentItem(1);
            this.selectedfrag = null;
        }
    }

    /**
     * Must run after setContentView and after noteDatabase is set, since it binds toolbar views
     * and queries stored contacts.
     */
    public void init() {
        this.toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(this.toolbar);
        this.logo = this.toolbar.findViewById(R.id.logo);
        this.title = this.toolbar.findViewById(R.id.title);
        this.linearLayout = this.toolbar.findViewById(R.id.count_layout);
        // The count layout starts hidden; tapping it selects bottom item index 0.
        this.linearLayout.setVisibility(View.GONE);
        setToolbarVisible(true);
        this.coordinatorLayout = findViewById(R.id.coordinatorLayout);
        this.counttext = this.toolbar.findViewById(R.id.textcount);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.bottomNavi.setCurrentItem(0);
            }
        });
        // With no stored contacts, neither the wait dialog nor the request happens.
        if (getAllContacts() != null && getAllContacts().size() > 0) {
            // The dialog shown here is dismissed in notifySuccess or notifyError.
            MyProgressDialog.show(this, R.string.wait_message);
            String url = "https://service.example/npi/updatecontacts.php?";
            String uun = "uuids[]=";
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(url);
            // Builds one query string with a uuids[] entry per contact, joined by &; for contacts
            // with unn a and b the URL ends in updatecontacts.php?uuids[]=a&uuids[]=b, with no &
            // after the last entry.
            for (int i = 0; i < getAllContacts().size(); i++) {
                stringBuffer.append(uun);
                stringBuffer.append(getAllContacts().get(i).getUnn());
                if (getAllContacts().size() - 1 != i) {
                    stringBuffer.append("&");
                }
            }
            // The activity is passed both as context and as the IResult receiver for this request.
            VolleyService mVolleyService = new VolleyService(this, this);
            mVolleyService.jsonarrayrequestApi(Request.Method.GET, stringBuffer.toString(), null, "100");
            Log.d(TAG, "init: " + stringBuffer.toString());
        }
    }

    public void setToolbarVisible(boolean check) {
        if (check) {
            this.toolbar.setVisibility(View.VISIBLE);
        } else {
            this.toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the input method no longer holds views of this finished
        // activity.
        fixInputMethodManagerLeak(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments currently added are saved, keyed by canonical class name; onCreate
        // rebuilds the rest.
        for (Fragment fragment : this.fragments) {
            if (fragment != null && fragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, fragment.getClass().getCanonicalName(), fragment);
            }
        }
    }

    /**
     * Shows the tab the bottom bar listener last recorded, or tab 0 if none was chosen.
     */
    public void loadfragment() {
        Log.d("kkk", "loadfragment: " + this.selectedTab);
        this.tabFragmentManager.setCurrentItem(this.selectedTab);
    }

    /**
     * Replaces whatever R.id.content shows. With backStack true the transaction is recorded under
     * the fragment's class name, so back, popback or a tab switch brings the earlier screen back.
     */
    public void addFragment(Fragment fragment, boolean backStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        if (backStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commit();
    }

    public boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        // Scans every network from getAllNetworkInfo and returns true if any WIFI or MOBILE entry
        // is connected; a connection of any other type counts as offline.
        NetworkInfo[] netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                haveConnectedWifi = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    public void showSnack() {
        // Anchored on coordinatorLayout, which onCreate and init both look up.
        Snackbar snackbar = Snackbar.make(this.coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Marshmallow and later centre the text by alignment; older versions centre it by gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }

    public void popback() {
        // Pops synchronously, unlike onBackPressed, which uses the asynchronous popBackStack.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Upserts one message off the main thread, then shows a toast chosen by keep: "keep", "delete"
     * or "ack"; any other value shows none.
     */
    public static class InsertMessages extends AsyncTask<Void, Void, Boolean> {
        String check;
        private MessageModel note;
        private WeakReference<HomeActivity> activityReference;

        public InsertMessages(HomeActivity context, MessageModel note, String keep) {
            this.activityReference = new WeakReference<>(context);
            this.note = note;
            this.check = keep;
        }

        @Override
        protected Boolean doInBackground(Void... objs) {
            // The message's nfid decides the path: an existing row is updated, otherwise the
            // message is inserted.
            if (this.activityReference.get().noteDatabase.getMessageDao().isMessageExist(this.note.getNfid()) != null) {
                this.activityReference.get().noteDatabase.getMessageDao().updateMessages(this.note);
                this.activityReference.get().noteDatabase.getMessageDao().getAllMessages();
            } else {
                this.activityReference.get().noteDatabase.getMessageDao().insertMessages(this.note);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            if (this.check.equals("keep")) {
                Toast.makeText(this.activityReference.get(), "Message saved", Toast.LENGTH_SHORT).show();
            } else if (this.check.equals("delete")) {
                Toast.makeText(this.activityReference.get(), "Message deleted", Toast.LENGTH_SHORT).show();
            } else if (this.check.equals("ack")) {
                Toast.makeText(this.activityReference.get(), "Ack", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the message on a worker thread only when a contact with the message's unn exists;
     * onPostExecute shows "Message deleted" in both cases.
     */
    public static class DeleteMessages extends AsyncTask<Void, Void, Boolean> {
        private MessageModel note;
        private WeakReference<HomeActivity> activityReference;

        public DeleteMessages(HomeActivity context, MessageModel note) {
            this.activityReference = new WeakReference<>(context);
            this.note = note;
        }

        @Override
        protected Boolean doInBackground(Void... objs) {
            if (this.activityReference.get().noteDatabase.getContactDao().isContactexist(this.note.getUnn()) != null) {
                this.activityReference.get().noteDatabase.getMessageDao().deleteMessages(this.note);
                this.activityReference.get().noteDatabase.getMessageDao().getAllMessages();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Toast.makeText(this.activityReference.get(), "Message deleted", Toast.LENGTH_SHORT).show();
            if (bool) {
            }
        }
    }

    /**
     * Asks only for the permissions not yet granted, with status as request code. If all are
     * already granted, onGranted(status) runs at once and no dialog opens; otherwise the answer
     * comes to onRequestPermissionsResult. A null activity does nothing and leaves the listener
     * unchanged.
     */
    public void requestPermissions(Activity activity, String[] permissions, int status, PermissionListener listener) {
        if (activity != null) {
            mPermissionListener = listener;
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), status);
            } else {
                mPermissionListener.onGranted(status);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result calls neither callback. grantResults and permissions share indexes, so a
        // denial at index i reports permissions[i]; onGranted runs only when nothing was denied.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (mPermissionListener != null) {
                    mPermissionListener.onGranted(requestCode);
                }
            } else if (mPermissionListener != null) {
                mPermissionListener.onDenied(deniedPermissions);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The delete and passkey items are inflated but hidden in this activity.
        MenuItem item = menu.findItem(R.id.menu_delete);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.menu_passkey);
        item1.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void notifySuccess(String requestType, Object response) {
        // Closes the wait dialog opened in init before the response is parsed.
        MyProgressDialog.dismiss();
        Log.d(TAG, "notifySuccess: " + response);
        try {
            // A JSONObject response is only checked for an error key and adds no contacts; any
            // other response is read as a JSON array of ContactModel.
            if (response instanceof JSONObject) {
                if (!((JSONObject) response).has("error")) {
                    return;
                }
                if (((JSONObject) response).getBoolean("error")) {
                    ((JSONObject) response).getString("message");
                }
            } else {
                // The TypeToken keeps the List<ContactModel> element type that Gson needs to build
                // ContactModel objects.
                Type listType = new TypeToken<List<ContactModel>>() {
                }.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                List<ContactModel> contactModel = gsonBuilder.create().fromJson(response.toString(), listType);
                for (ContactModel contactModel1 : contactModel) {
                    // In "contact" mode an existing contact is updated silently and a new one is
                    // inserted with a success toast.
                    new InsertTask(this, contactModel1, "contact").execute();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // On failure the dialog is still dismissed and stored contacts stay as they were.
        MyProgressDialog.dismiss();
    }

    /**
     * Upserts one contact by unn and rewrites check so onPostExecute knows the outcome. An
     * existing contact in "contact" mode becomes "update" and returns false. A new contact becomes
     * "insert" in any mode, and "passkey" stays as it is after an update.
     */
    public class InsertTask extends AsyncTask<Void, Void, Boolean> {
        String check;
        private ContactModel note;
        private WeakReference<HomeActivity> activityReference;

        public InsertTask(HomeActivity context, ContactModel note, String check) {
            this.activityReference = new WeakReference<>(context);
            this.note = note;
            this.check = check;
        }

        @Override
        protected Boolean doInBackground(Void... objs) {
            if (this.activityReference.get().noteDatabase.getContactDao().isContactexist(this.note.getUnn()) != null) {
                this.activityReference.get().noteDatabase.getContactDao().updateContact(this.note);
                if (this.check.equals("contact")) {
                    this.check = "update";
                    return false;
                } else if (this.check.equals("passkey")) {
                }
            } else {
                this.activityReference.get().noteDatabase.getContactDao().insertContact(this.note);
                this.check = "insert";
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Worked cases: a new contact shows the contact-saved toast even in passkey mode; an
            // update in passkey mode shows "Passkey saved"; "update" or any other value shows no
            // toast.
            if (this.check.equals("insert")) {
                Toasty.success(this.activityReference.get(), "Contact Saved add another contact", Toast.LENGTH_SHORT, true).show();
            } else if (!this.check.equals("update") && this.check.equals("passkey")) {
                Toasty.success(this.activityReference.get(), "Passkey saved", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    public List<ContactModel> getAllContacts() {
        // Returns the DAO result directly; each call runs the query again.
        return this.noteDatabase.getContactDao().getContacts();
    }

    public List<MessageModel> getAllSavedMessages() {
        return this.noteDatabase.getMessageDao().getAllMessages();
    }

    public List<MessageModel> getListOfContactMessages(String uuid) {
        return this.noteDatabase.getMessageDao().getListOfMessages(uuid, true);
    }

    /**
     * The fragment in R.id.content decides the action. Saved-messages and help screens pop back.
     * The three tab fragments send the task to the back and finish. Anything else only sends the
     * task to the back, and the activity stays alive.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof ShowSavesMessages) {
            // popBackStack is asynchronous, so the pop happens after this callback returns.
            getSupportFragmentManager().popBackStack();
        } else if (fragment instanceof HelpAndAbout) {
            getSupportFragmentManager().popBackStack();
        } else if (fragment instanceof ContactsFragment) {
            moveTaskToBack(true);
            finish();
        } else if (fragment instanceof AlredexFragment) {
            moveTaskToBack(true);
            finish();
        } else if (fragment instanceof SettingsFragment) {
            moveTaskToBack(true);
            finish();
        } else {
            moveTaskToBack(true);
        }
    }
}
