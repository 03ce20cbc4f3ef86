/*
 * Shows the settings screen and fetches the help, about and privacy policy texts from the server
 * so that each row can open its text in a HelpAndAbout page. onViewCreated sets the host
 * HomeActivity's title and logo, starts the request while check is still true, and wires four row
 * listeners. notifySuccess fills the three text fields that those listeners read when a row is
 * tapped. A row tapped before the response arrives passes a null text, because the fields start
 * out null.
 */
package com.alredex.android.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements IResult {

    private static final String TAG = "SettingsFragment";
    /**
     * Page texts filled by notifySuccess; each one stays null until its key is read from a
     * response.
     */
    String help = null, about = null, privacypolacy = null;
    TextView changename;
    private LinearLayout helpLayout, aboutusLayout, privacypolacyLayout, changenameLayout;
    /**
     * Cleared on the first successful response, so a later view recreation of the same fragment
     * instance skips the request. An error leaves it true, so the fetch runs again the next time
     * the view is made.
     */
    boolean check = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onPrepareOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the host's delete and passkey actions while settings are shown; the host's menu
        // must contain both items for these calls to succeed.
        MenuItem item1 = menu.findItem(R.id.menu_delete);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.menu_passkey);
        item2.setVisible(false);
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

        // pages are only fetched until the first successful response
        if (check) {
            MyProgressDialog.show(getActivity(), R.string.wait_message);
            // The reply reaches this fragment through notifySuccess or notifyError, and both close
            // the progress dialog shown above.
            new VolleyService(this, getActivity()).jsonrequestApi(Request.Method.GET, "https://api.example/npi/getpages.php", null, "100");
        }
        changenameLayout = view.findViewById(R.id.changename_layout);
        helpLayout = view.findViewById(R.id.help_layout);
        aboutusLayout = view.findViewById(R.id.aboutus_layout);
        privacypolacyLayout = view.findViewById(R.id.privacypolacy_layout);

        privacypolacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpAndAbout helpAndAbout = new HelpAndAbout();
                Bundle bundle = new Bundle();
                // Reads the field when the row is tapped, not when the listener is wired, so a
                // response that arrives after onViewCreated is still picked up.
                bundle.putString("help_about", privacypolacy);
                bundle.putString("title", "Privacy Policy");
                helpAndAbout.setArguments(bundle);
                ((HomeActivity) getActivity()).addFragment(helpAndAbout, true);
            }
        });

        changenameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).addFragment(new ChangeNameFragment(), true);

            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpAndAbout helpAndAbout = new HelpAndAbout();
                Bundle bundle = new Bundle();
                bundle.putString("help_about", help);
                bundle.putString("title", "Help");
                helpAndAbout.setArguments(bundle);
                ((HomeActivity) getActivity()).addFragment(helpAndAbout, true);
            }
        });

        aboutusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpAndAbout helpAndAbout = new HelpAndAbout();
                Bundle bundle = new Bundle();
                bundle.putString("help_about", about);
                bundle.putString("title", "About US");
                helpAndAbout.setArguments(bundle);
                ((HomeActivity) getActivity()).addFragment(helpAndAbout, true);
            }
        });
    }

    @Override
    public void notifySuccess(String requestType, Object response) {
        MyProgressDialog.dismiss();
        // Set before parsing, so even a response whose JSON lacks the expected keys stops further
        // fetches.
        check = false;
        Log.d(TAG, "notifySuccess: " + response.toString());
        try {
            JSONObject jsonObject = ((JSONObject) response).getJSONObject("pages");
            // getString throws JSONException on a missing key; texts read before that key keep
            // their new values and the later ones keep their old ones.
            help = jsonObject.getString("Help");
            about = jsonObject.getString("About Us");
            privacypolacy = jsonObject.getString("Privacy Policy");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        // Only the dialog is closed; check stays true and the texts are left unchanged.
        MyProgressDialog.dismiss();
    }

}
