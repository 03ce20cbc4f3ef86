/*
 * Lets the user change the device name and country, then fetches the contacts for that country and
 * stores them locally. onViewCreated fills the name field from Shared and starts the country list
 * request (code "100"). Its reply in notifySuccess fills countrylist and countyMap, a map from
 * display name to country key, and shows the saved country in the spinner. Save stores the name
 * and key in Shared and requests that country's contacts (code "101"). That reply starts one
 * InsertTask per contact, each inserting or updating a row in the Room database, and the field i
 * hands each task its index so the last one shows the toast and pops back.
 */
package com.alredex.android.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.models.CountryModel;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.toastutils.Toasty;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.Parser;
import com.alredex.android.utils.Shared;
import com.alredex.android.view.BetterSpinner;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameFragment extends Fragment implements IResult{
    TextInputEditText nameText;
    Button save;
    Shared shared;

    private static final String TAG = "ChangeNameFragment";
    BetterSpinner spinner1;
    ArrayAdapter<String> adapter;
    List<CountryModel> countryModels=new ArrayList<>();
    List<String>countrylist=new ArrayList<> ();
    /**
     * Display name to country key, the reverse of stringStringMap. notifySuccess fills it, and the
     * item click and Save read it.
     */
    Map<String,String>countyMap=new HashMap<>();
    /**
     * Country key to display name, parsed from the "countries" object. It also turns the saved key
     * back into a name for the spinner.
     */
    Map<String,Object>stringStringMap;
    /**
     * Contacts parsed from the "101" reply. InsertTask compares its index with this list's size to
     * find the last task.
     */
    List<ContactModel> contactModels;
    /**
     * Set in the spinner's item click listener, and from the spinner's text (which may be the saved
     * country) when Save is pressed.
     */
    String cuntrycode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuVisibility(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.savepasskey,container,false);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both items must exist in the activity's menu, because the findItem results are used
        // without a null check.
        MenuItem item = menu.findItem(R.id.menu_delete);
        item.setVisible(false);
        MenuItem item11 = menu.findItem(R.id.menu_passkey);
        item11.setVisible(false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameText=view.findViewById(R.id.addpasskey);
        nameText.setHint("Enter Name");
        shared=new Shared();
        shared.getContry(getActivity());

        if (shared.getdevicename(getActivity())!=null){
            nameText.setText(shared.getdevicename(getActivity()));
        }
        save=view.findViewById(R.id.savebutton);

        ((HomeActivity)getActivity()).title.setText("Change name&country");
        ((HomeActivity)getActivity()).toolbar.getMenu().findItem(R.id.menu_passkey).setVisible(false);
        ((HomeActivity)getActivity()).toolbar.getMenu().findItem(R.id.menu_delete).setVisible(false);

        ((HomeActivity)getActivity()).logo.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        ((HomeActivity)getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).popback();
            }
        });
        spinner1 =  view.findViewById(R.id.spinner1);
        nameText.setText(shared.getdevicename(getActivity()));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name=nameText.getText().toString();
                // An empty name stops here with a toast, before anything is written to Shared.
                if (name!=null&&name.length()>0){

                    // The spinner text may be the saved country set in notifySuccess or an item
                    // the user picked, and it must be non-empty.
                    if (spinner1.getText().toString().length()>0){
                        shared.saveDevicename(getActivity(),name);
                        // The key is looked up from the visible text rather than the last click,
                        // so a preset saved country works without a click. Text that is not one of
                        // the loaded names gives null.
                        cuntrycode = countyMap.get(spinner1.getText().toString());
                        Log.d(TAG, "onClick: "+countyMap.get(spinner1.getText().toString()));
                        shared.saveCountry(getActivity(),cuntrycode);
                        // The dialog is closed by notifySuccess or notifyError once the "101"
                        // reply or error arrives.
                        MyProgressDialog.show(getActivity(),R.string.wait_message);
                        VolleyService volleyServicecheck=new VolleyService(ChangeNameFragment.this,getActivity());
                        // Request code "101" routes the JSON array reply to the second branch of
                        // notifySuccess. Name and country are already saved in Shared before this
                        // request.
                        volleyServicecheck.jsonarrayrequestApi(Request.Method.GET, "https://api.example/npi/countrycontacts.php?cc="+cuntrycode+"&fcmid="+shared.getFcmId(getActivity()), null ,"101");

                    }else {
                        Toast.makeText(getActivity(), "Choose Country Name", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "Enter Name", Toast.LENGTH_SHORT).show();
                }


            }
        });



        // The adapter wraps countrylist itself, so filling that list in notifySuccess and calling
        // notifyDataSetChanged updates the dropdown.
        adapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,  countrylist);
        spinner1.setAdapter(adapter);
        // The reply arrives later in notifySuccess, and until then the dropdown is empty.
        getAllCountrisList();


        spinner1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                Log.d(TAG, "onItemClick: "+ countyMap.get(countrylist.get(position)));
                 // countrylist is sorted, so the position is turned into a key through the name
                 // and not through the server's order.
                 cuntrycode=countyMap.get(countrylist.get(position));


            }
        });

    }

    public  void getAllCountrisList(){
        MyProgressDialog.show(getActivity(),R.string.wait_message);
        VolleyService volleyServicecheck=new VolleyService(this,getActivity());
        // Request code "100" routes the JSON object reply to the first branch of notifySuccess.
        volleyServicecheck.jsonrequestApi(Request.Method.GET, "https://dev.example/bcast/npi/getcountries.php", null ,"100");

    }

    @Override
    public void notifySuccess(String requestType, Object response) {
        // requestType is the code passed with the request, so it picks which reply is being
        // handled.
        if (requestType.equals("100")){
            MyProgressDialog.dismiss();
            JSONObject object=(JSONObject)response;


            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = object.getJSONObject("countries");
                stringStringMap= Parser.toMap(jsonObject1);

                Set<String> strings=stringStringMap.keySet();

                ArrayList<String> countries=new ArrayList<> (strings);

                for(int i=0;i<stringStringMap.size();i++){
                    // For a reply such as {"countries": {"IN": "India"}}, this maps "India" to
                    // "IN" in countyMap and adds "India" to countrylist. A name that appears twice
                    // keeps the last key in countyMap but is listed twice.
                    countyMap.put((String)stringStringMap.get(countries.get(i)),countries.get(i));

                    countrylist.add((String)stringStringMap.get(countries.get(i)));
                }
                // The sort only reorders the names, so the key lookups through countyMap are
                // unaffected.
                Collections.sort(countrylist);
                adapter.notifyDataSetChanged();
                // shared.getContry holds the key saved on the last Save, so this shows its display
                // name. A key not in the map gives null.
                spinner1.setText((String)stringStringMap.get(shared.getContry(getActivity())));

            } catch (JSONException e) {
                // If the "countries" object is missing, the lists stay as they were, and the
                // dialog was already dismissed above.
                e.printStackTrace();
            }


        }else if (requestType.equals("101")){
            MyProgressDialog.dismiss();
            JSONArray jsonArray=(JSONArray)response;
            Log.d(TAG, "notifySuccess: "+jsonArray.toString());
            // TypeToken keeps the generic List<ContactModel> type, so Gson builds ContactModel
            // elements rather than plain maps.
            Type listType = new TypeToken<List<ContactModel>>(){}.getType();
            contactModels = new GsonBuilder().create().fromJson(jsonArray.toString(), listType);
                if (contactModels!=null) {
                    // An empty list pops back at once without the saved toast. A null result does
                    // nothing, and the screen stays open.
                    if (contactModels.size()>0) {
                        for (int i=0;i<contactModels.size();i++) {
                            // Each task keeps the index it was handed, and the one with the last
                            // index shows the toast and leaves.
                            this.i = i;
                            // The activity supplies the database, and each contact gets its own
                            // task in "contact" mode.
                            new InsertTask((HomeActivity) getActivity(), contactModels.get(i), "contact").execute();

                        }
                    }else {
                        ((HomeActivity) getActivity()).popback();
                    }
                }

        }

    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // Only the dialog is closed here. A name and country written to Shared before a failed
        // "101" request stay saved.
        MyProgressDialog.dismiss();

    }


    /**
     * After the loop in notifySuccess this holds contactModels.size() - 1.
     */
    int i = 0;
    /**
     * An inner, non-static class, so onPostExecute can read the fragment's contactModels. check
     * holds the mode on input ("contact" or "passkey") and becomes "insert" or "update" as the
     * outcome.
     */
    public class InsertTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<HomeActivity> activityReference;
        private ContactModel note;
        String check;
        // The index this task was handed
        int index = i;
        // The database outlives the activity
        private NoteDatabase noteDatabase;
        // only retain a weak reference to the activity
        public InsertTask(HomeActivity context, ContactModel note, String check) {
            activityReference = new WeakReference<>(context);
            noteDatabase = context.noteDatabase;
            this.note = note;
            this.check=check;
        }

        @Override
        protected Boolean doInBackground(final Void... params) {

            // A non-null lookup by getUnn() counts as an existing row, so the contact is updated
            // instead of inserted.
            if (noteDatabase.getContactDao().isContactexist(note.getUnn()) != null) {

                noteDatabase.getContactDao().updateContact(note);
                // In "contact" mode an update is reported as "update". In "passkey" mode check
                // stays "passkey" and the method returns true.
                if (check.equals("contact")){
                    check="update";
                    return false;

                }else if (check.equals("passkey")){

                }
            } else {

                noteDatabase.getContactDao().insertContact(note);
                check="insert";

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            Log.d(TAG, "onPostExecute: ");
            // The Boolean result is not read here, because check carries the outcome.
            if (check.equals("insert")||check.equals("update")){
                // Only the task built for the last contact pops back. For example, with 3 contacts
                // the task with index 2 does.
                if (contactModels.size()-1==index){
                    Toast.makeText(activityReference.get(), "Name and Contry is Saved", Toast.LENGTH_SHORT).show();
                    activityReference.get().popback();
                }

            }
           else if (check.equals("passkey")){
                // Reached only when the task was built in "passkey" mode and the contact already
                // existed, since an insert changes check to "insert".
                Toasty.success(activityReference.get(), "Passkey saved", Toast.LENGTH_SHORT, true).show();
            }
        }

    }









}
