/*
 * Screen for adding a contact, either by scanning a code with a child BarcodeReader or by typing a
 * number in colon-separated groups. Both paths call getContactData, which shows a progress dialog
 * and sends a GET for client details carrying the value and the stored FCM token. VolleyService
 * answers through notifySuccess or notifyError. On success the response becomes a ContactModel, is
 * inserted through HomeActivity's InsertTask, the first-sync timestamp is recorded if none exists,
 * and the screen pops back. An error flag or a failed request instead resumes scanning, which each
 * scan pauses so that only one request is started per hit.
 */
package com.alredex.android.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alredex.android.R;
import com.alredex.android.activites.HomeActivity;
import com.alredex.android.barcode.BarcodeReader;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.Shared;
import com.alredex.android.view.CreditCardFormatTextWatcher;
import com.alredex.android.volleyservices.IResult;
import com.alredex.android.volleyservices.VolleyService;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import static com.alredex.android.constants.Constants.GET_CLIENT_DETAILS;

public class BarcodeFragment extends Fragment implements BarcodeReader.BarcodeReaderListener, IResult {
    private static final String TAG = BarcodeFragment.class.getSimpleName();
    RelativeLayout barcode_layout;
    Shared shared;
    EditText editText;
    FloatingActionButton floatingActionOr;
    private BarcodeReader barcodeReader;
    private CreditCardFormatTextWatcher tv;
    /**
     * Set in onCreate from the "fragmentname" argument; stays false when the fragment has no
     * arguments.
     */
    public boolean lastfrag = false;
    Button save;
    Toolbar too;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView and the network callbacks use it.
        shared = new Shared();
        if (getArguments() != null) {
            lastfrag = getArguments().getBoolean("fragmentname");
            Log.d(TAG, "onCreate: "+lastfrag);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        // Toolbar changes only happen when hosted by HomeActivity; its logo turns into a back
        // arrow that pops this fragment.
        if(getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setToolbarVisible(true);
            ((HomeActivity) getActivity()).title.setText("Add Contact");
            ((HomeActivity) getActivity()).logo.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            ((HomeActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).popback();
                }
            });
        }
        save = view.findViewById(R.id.save);
        barcode_layout = view.findViewById(R.id.barcode_layout);
        // The camera area is made a square as wide as the screen in pixels; a 1080-pixel-wide
        // display gives a 1080 by 1080 area.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        barcode_layout.getLayoutParams().height = width;
        barcode_layout.getLayoutParams().width = width;

        // The reader is a child fragment declared in the layout; if the layout lacks it,
        // findFragmentById returns null and setListener throws.
        barcodeReader = (BarcodeReader) getChildFragmentManager().findFragmentById(R.id.barcode_fragment);

        barcodeReader.setListener(this);
        floatingActionOr = view.findViewById(R.id.or_button);
        // The floating button shows an image, so "OR" is drawn into a 40-pixel bold black bitmap
        // first.
        Bitmap bitmap = textAsBitmap("OR", 40, Color.BLACK);
        floatingActionOr.setImageBitmap(bitmap);

        editText = view.findViewById(R.id.contact_number);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Adds a colon after each group of four digits. Typing at index 3 gives "1234" and
                // then ":" is appended, up to "1234:5678:9012:3456:7890", which is exactly the
                // 24-character limit. The append re-enters here with start 4, 9, 14 or 19, so it
                // does not recurse. A deletion (count 0) appends nothing.
                if (count > 0 && (start == 3 || start == 8 || start == 13 || start == 18)) {
                    if (!s.toString().endsWith(":"))
                        editText.append(":");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The typed text goes out unchanged, colons included; getContactData does the URL
        // encoding.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getContactData(editText.getText().toString());
            }
        });

        // Checks the whole inserted text against digits and colons. Any other character rejects
        // the entire insertion by returning "", so pasting "12a4" adds nothing, while returning
        // null keeps the text as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Pattern.compile("[0-9\\:]*").matcher(String.valueOf(source)).matches()) {
                        // Not allowed
                        return "";
                    }
                }
                //Allowed
                return null;
            }
        };

        // Filters run in order: characters first, then the length cap, which truncates what fits,
        // so with 22 characters present pasting "123" keeps only "12".
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(24)});

        return view;
    }


    /**
     * The bitmap is sized to the measured bold text, and the baseline sits at -ascent so the glyph
     * tops start at row 0.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        float baseline = -paint.ascent(); // ascent() is negative
        // The measured text width is truncated to whole pixels, so 28.6 becomes 28.
        int width = (int) (paint.measureText(text) + 0.0f);
        // Height is ascent plus descent, enough for the glyphs above and below the baseline.
        int height = (int) (baseline + paint.descent() + 0.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }


    @Override
    public void onScanned(final Barcode barcode) {
        Log.e(TAG, "onScanned: " + barcode.displayValue);

        // The rest of the handling, including the toast and the reader calls, runs on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                barcodeReader.playBeep();
                // Scanning stays paused until a response arrives; notifyError, or a response with
                // an error flag, resumes it.
                barcodeReader.pauseScanning();
                String result = barcode.displayValue;
                if (result != null) {
                    getContactData(result);
                } else {
                    // A scan with no display value shows this toast and sends no request.
                    Toast.makeText(getActivity(),"Invalid QrCode or Contact Number",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
        Log.e(TAG, "onScannedMultiple: " + barcodes.size());

        // Each value is followed by ", ", so two codes give "A, B, " with a trailing separator;
        // multiple scans only show a toast and send no request.
        String codes = "";
        for (Barcode barcode : barcodes) {
            codes += barcode.displayValue + ", ";
        }

        final String finalCodes = codes;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: " + finalCodes);
                Toast.makeText(getActivity(), "Barcodes: " + finalCodes, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {
        Log.e(TAG, "onScanError: " + errorMessage);
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getActivity(), "Camera permission denied!", Toast.LENGTH_LONG).show();
        if(getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).popback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }





    @Override
    public void notifySuccess(String requestType, Object response) {
        MyProgressDialog.dismiss();
        try {
            // An "error" key that is false matches neither branch: the dialog is dismissed,
            // nothing is inserted and scanning stays paused.
            if(((JSONObject) response).has("error")){
                if(((JSONObject) response).getBoolean("error")){
                    String msg = ((JSONObject) response).getString("message");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    barcodeReader.resumeScanning();
                }
            }
            else {
                // The whole response body is parsed as a single ContactModel.
                Type listType = new TypeToken<ContactModel>() {
                }.getType();

                ContactModel data = new GsonBuilder().create().fromJson(response.toString(), listType);
                if(getActivity() instanceof HomeActivity) {
                    // InsertTask is an inner class, so an enclosing HomeActivity object is needed
                    // to construct it; the running activity is passed in as the argument.
                    new HomeActivity().new InsertTask((HomeActivity) getActivity(),data, "contact").execute();
                }
                // Zero means no timestamp has been saved yet, so the current time is stored in
                // whole epoch seconds: millis of 5,000,750 are cut to 5,000,000 by the format
                // round trip and divided down to 5000. The int cast holds values up to 2147483647.
                if(shared.getLastTimestamp(getActivity()) == 0){
                    Calendar mycalendar = Calendar.getInstance();
                    SimpleDateFormat dateFormats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String datte = dateFormats.format(mycalendar.getTime());
                    try {
                        shared.saveLastTimestamp(getActivity(),(int)(getDateInMillis(datte)/1000));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The camera and scanning are stopped before the fragment is popped.
                if(getActivity() instanceof HomeActivity) {
                    barcodeReader.onPause();
                    barcodeReader.pauseScanning();
                    ((HomeActivity)getActivity()).popback();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyError(String requestType, VolleyError error) {
        MyProgressDialog.dismiss();
        // Resuming lets the user try another code after a failed request, whether it came from a
        // scan or from typed entry.
        barcodeReader.resumeScanning();
    }

    /**
     * Returns the given time as epoch millis in the default zone.
     */
    public long getDateInMillis(String fdate) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The default zone matches the formatter's own default, so a string made by format on this
        // device parses back to the same instant.
        sdf.setTimeZone(TimeZone.getDefault());
        Calendar yourCal = Calendar.getInstance();
        yourCal.setTime(sdf.parse(fdate));
        return yourCal.getTimeInMillis();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getContactData(String result) {

        // Nothing happens unless the host is HomeActivity; without a network it shows a snackbar,
        // sends no request and leaves any paused scan paused.
        if (getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).haveNetworkConnection()) {

                // The dialog opened here is dismissed by both notifySuccess and notifyError.
                MyProgressDialog.show(getActivity(), R.string.wait_message);
                Log.d(TAG, "getContactData: " + GET_CLIENT_DETAILS + Uri.encode(result)+"&fcmid="+shared.getFcmId(getActivity()));
                // Uri.encode escapes the colons in typed numbers.
                // The tag "100" comes back as requestType in the callbacks.
                new VolleyService(this, getActivity()).jsonrequestApi(Request.Method.GET, GET_CLIENT_DETAILS + Uri.encode(result)+"&fcmid="+shared.getFcmId(getActivity()), null, "100");

            } else {
                ((HomeActivity) getActivity()).showSnack();
            }
        }
    }
}
