/*
 * Greets a newly registered user by name and downloads the contacts for the user's country code
 * and FCM id. Each contact is stored in the host MainActivity's Room database. notifySuccess turns
 * the JSON array into ContactModel objects with Gson and starts one InsertTask per contact. Each
 * task inserts the contact, or updates an existing one with the same unn, on a background thread.
 * The register button opens HomeActivity on its contacts screen whether or not the download has
 * finished.
 */
package com.alredex.android.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.activites.MainActivity;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.toastutils.Toasty;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.Shared;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class WelcomeFragment extends Fragment implements IResult {

    private static final String TAG = "WelcomeFragment";
    String userName;
    TextView name;
    Button register;
    /**
     * Last parsed contact list; onPostExecute compares against its size.
     */
    List<ContactModel> contactModels;
    /**
     * Index of the latest InsertTask started by notifySuccess. onPostExecute runs on the main
     * thread only after notifySuccess returns, so every task sees contactModels.size() - 1 here.
     */
    int i = 0;
    Shared shared;
    String countrycode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments must be supplied by whoever creates this fragment.
        userName = getArguments().getString("name");
        countrycode = getArguments().getString("country_code");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the XML root are not resolved against the
        // container.
        return inflater.inflate(R.layout.welcomefragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setToolbarVisible(false);
        name = view.findViewById(R.id.name);
        name.setText(userName);
        register = view.findViewById(R.id.register);
        shared = new Shared();
        MyProgressDialog.show(getActivity(), R.string.wait_message);
        // The reply, a JSON array, arrives in notifySuccess or notifyError, and both close the
        // dialog shown above.
        new VolleyService(this, getActivity()).jsonarrayrequestApi(Request.Method.GET, "https://api.example/npi/countrycontacts.php?cc=" + countrycode + "&fcmid=" + shared.getFcmId(getActivity()), null, "101");

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Tells HomeActivity which fragment to open first.
                bundle.putString("selectedfragment","contactsfragment");
                Intent i = new Intent(getActivity(), HomeActivity.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });


    }


    @Override
    public void notifySuccess(String requestType, Object response) {
        MyProgressDialog.dismiss();
        JSONArray jsonArray = (JSONArray) response;
        Log.d(TAG, "notifySuccess: " + jsonArray.toString());
        Type listType = new TypeToken<List<ContactModel>>() {
        }.getType();
        // An empty array yields an empty list, and then no tasks are started.
        contactModels = new GsonBuilder().create().fromJson(jsonArray.toString(), listType);
        if (contactModels != null && contactModels.size() > 0) {
            for (int i = 0; i < contactModels.size(); i++) {
                this.i = i;
                // Each contact gets its own task; AsyncTask.execute uses a serial executor by
                // default, so the tasks run in loop order.
                new InsertTask((MainActivity) getActivity(), contactModels.get(i), "contact").execute();

            }
        }
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        Log.d(TAG, "notifyError: ");
        MyProgressDialog.dismiss();

    }


    public class InsertTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<MainActivity> activityReference;
        // only retain a weak reference to the activity
        private NoteDatabase noteDatabase; // outlives the activity
        private ContactModel note;
        String check;

        /**
         * check selects the mode: "contact" for a downloaded contact or "passkey" for a passkey
         * save. doInBackground may overwrite it with the outcome.
         */
        public InsertTask(MainActivity context, ContactModel note, String check) {
            activityReference = new WeakReference<>(context);
            noteDatabase = context.noteDatabase;
            this.note = note;
            this.check = check;
        }

        @Override
        protected Boolean doInBackground(Void... objs) {
            // insert or update contact data in background

            if (noteDatabase.getContactDao()
                    .isContactexist(note.getUnn()) != null) {
                // An existing unn means update; in "contact" mode check becomes "update" and the
                // task reports false.
                noteDatabase.getContactDao().updateContact(note);
                if (check.equals("contact")) {
                    check = "update";
                    return false;
                } else if (check.equals("passkey")) {
                }

            } else {

                // New contacts are inserted, and check becomes "insert" whatever mode was passed.
                noteDatabase.getContactDao().insertContact(note);
                check = "insert";
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Only "passkey" gives visible feedback; the insert and update branches have no
            // effect.
            if (check.equals("insert")) {

                if ((contactModels.size() - 1) == i) {

                }
            } else if (check.equals("update")) {

            } else if (check.equals("passkey")) {
                // Reached only when an existing contact was updated in "passkey" mode, since
                // inserting a new contact switches check to "insert".
                Toasty.success(activityReference.get(), "Passkey saved", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

}
