/*
 * Lets a new user enter a device name and pick a country before continuing to WelcomeFragment.
 * When the view is created, it fills the country dropdown from a Volley GET. The JSON "countries"
 * object is parsed into countyMap (name to code) and into a sorted name list that backs the
 * adapter. The register button checks both inputs, subscribes to push, stores the name and country
 * code through Shared, and hands both to WelcomeFragment as arguments.
 */
package com.alredex.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.alredex.android.R;
import com.alredex.android.activites.MainActivity;
import com.alredex.android.models.CountryModel;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.Parser;
import com.alredex.android.utils.Shared;
import com.alredex.android.view.BetterSpinner;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements IResult {

    EditText editText;
    Button register;
    Shared shared;
    BetterSpinner spinner1;

    List<CountryModel> countryModels = new ArrayList<>();
    List<String> countrylist = new ArrayList<>();

    ArrayAdapter<String> adapter;

    Map<String, String> countyMap = new HashMap<>();
    String cuntrycode;

    private static final String TAG = "LoginFragment";

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static String uniqueID = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        shared = new Shared();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.loginfragment, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ((MainActivity) getActivity()).setToolbarVisible(false);
        editText = view.findViewById(R.id.name);
        register = view.findViewById(R.id.register);
        spinner1 = view.findViewById(R.id.spinner1);


        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only names are rejected. The check trims the text, but the saved name
                // is the untrimmed text.
                if (editText.getText().toString().trim().length() > 0) {

                    // The code is looked up by the spinner's text, which a new instance restores
                    // while cuntrycode is set only in onItemClick.
                    if (spinner1.getText().toString() != null && !spinner1.getText().toString().isEmpty()) {
                        // If the spinner text is not a key in countyMap, the code is null, and
                        // that null is still saved and passed on.
                        cuntrycode = countyMap.get(spinner1.getText().toString());
                        ((MainActivity) getActivity()).subscribeToPushService();
                        shared.saveDevicename(getActivity(), editText.getText().toString());
                        shared.saveCountry(getActivity(), cuntrycode);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", editText.getText().toString());
                        bundle.putString("country_code", cuntrycode);

                        WelcomeFragment welcomeFragment = new WelcomeFragment();
                        welcomeFragment.setArguments(bundle);

                        ((MainActivity) getActivity()).addFragment(welcomeFragment, false);

                        // Runs after navigation has been requested, using the activity's content
                        // view to reach the window.
                        hideKeyboard(getActivity());

                    } else {
                        Toast.makeText(getActivity(), "Choose Country Name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, countrylist);
        // The adapter must be set before getAllCountrisList, because notifySuccess calls
        // adapter.notifyDataSetChanged when the response arrives.
        spinner1.setAdapter(adapter);
        getAllCountrisList();

        spinner1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes countrylist, which lines up because the adapter displays that
                // same sorted list.
                cuntrycode = countyMap.get(countrylist.get(position));
                Log.d(TAG, "onItemClick: " + spinner1.getText().toString());
            }
        });

    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        // Uses the content view's window token, so the keyboard is hidden whichever field in the
        // window has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the countries_array resource as a fixed-size list backed by the array. The log
     * prints the array reference, not its contents.
     */
    public List<String> stringArraytoList() {

        String[] countryNames = getResources().getStringArray(R.array.countries_array);
        Log.d(TAG, "stringArraytoList: " + countryNames.toString());

        return Arrays.asList(countryNames);
    }

    public void getAllCountrisList() {

        MyProgressDialog.show(getActivity(), R.string.wait_message);
        // Request type "100" is passed back to notifySuccess and notifyError, which do not check
        // it. Both callbacks dismiss the progress dialog shown above.
        new VolleyService(LoginFragment.this, getActivity()).jsonrequestApi(Request.Method.GET, "https://api.example/bcast/npi/getcountries.php", null, "100");

    }

    @Override
    public void notifySuccess(String requestType, Object response) {

        JSONObject resultobject = (JSONObject) response;
        Log.d(TAG, "notifySuccess: " + resultobject);
        try {
            JSONObject jsonObject = resultobject.getJSONObject("countries");
            Log.d(TAG, "notifySuccess: " + jsonObject);

            // The keys of the countries object are taken as codes and their values as names.
            Map<String, Object> countryList = Parser.toMap(jsonObject);

            Set<String> keys = countryList.keySet();
            ArrayList<String> objectList = new ArrayList<>(keys);

            // countyMap maps country name -> country code
            for (int i = 0; i < countryList.size(); i++) {

                // For {"countries":{"AB":"Alpha"}} this stores "Alpha" -> "AB" in countyMap and
                // adds "Alpha" to countrylist. A repeated name keeps the last code seen but
                // appears twice in the list.
                countyMap.put((String) countryList.get(objectList.get(i)), objectList.get(i));
                countrylist.add((String) countryList.get(objectList.get(i)));
            }
            // Sorting only the display list is enough, because register looks the code up in
            // countyMap by name, not by index.
            Collections.sort(countrylist);
            adapter.notifyDataSetChanged();


        } catch (JSONException e) {
            // On a parse error the list stays as filled so far, and the dialog below is still
            // dismissed.
            e.printStackTrace();
        }

        MyProgressDialog.dismiss();
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // On a network error the dropdown stays empty and only the dialog is dismissed.
        MyProgressDialog.dismiss();
    }




}
