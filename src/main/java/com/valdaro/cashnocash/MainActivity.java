/*
 * Search screen: the user enters a pincode, the Geocoder turns it into coordinates, and those
 * coordinates plus the encoded pincode form a GET request to the result service. The JSON reply is
 * parsed into AtmData objects, stored in comman for ResultActivity, and this activity then starts
 * ResultActivity and finishes itself. URL_GET_RESULT_DATA is rewritten on each search and read by
 * getResultData, so the click handler must set it before calling that method. onStart and onStop
 * open and close an app indexing view session on a GoogleApiClient built in onCreate.
 */
package com.valdaro.cashnocash;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    // Unformatted request URL; filled with the coordinates on every search
    private static final String URL_RESULT_TEMPLATE = "http://api.atmstatus.example/CashNoCash/result.php?lat=%f&lng=%f&pin=";

    Button btn_search;
    EditText txt_pincode;
    /**
     * Created once and cleared on every reply, so the same list instance is refilled and handed to
     * comman each time.
     */
    List<AtmData> mAtmDataList;

    /**
     * Holds the unfilled template until the first successful geocode; getResultData appends the
     * encoded pincode to whatever it holds.
     */
    String URL_GET_RESULT_DATA = URL_RESULT_TEMPLATE;

    private GoogleApiClient client;

    /**
     * Static so one Volley queue is shared by every instance of this activity; it is created
     * lazily on the first request.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_search = (Button) findViewById(R.id.btn_search);
        txt_pincode = (EditText) findViewById(R.id.txt_pincode);
        mAtmDataList = new ArrayList<>();


        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Pincode = txt_pincode.getText().toString();
                Geocoder geocoder = new Geocoder(getApplicationContext());
                try {
                    List<Address> addresses;
                    // Asks for at most one match; only the first result's coordinates are used.
                    addresses = geocoder.getFromLocationName(Pincode, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        // Locale.US keeps a dot as decimal separator on any device locale; %f
                        // prints six decimals, so latitude 19.076 and longitude 72.8777 become
                        // lat=19.076000&lng=72.877700&pin=.
                        URL_GET_RESULT_DATA = String.format(Locale.US, URL_RESULT_TEMPLATE, address.getLatitude(), address.getLongitude());
                        getResultData(Pincode);
                    } else {
                        // A null or empty geocoder result is treated as a wrong pincode and no
                        // request is sent.
                        Toast.makeText(getApplicationContext(), "Please enter correct pincode", Toast.LENGTH_LONG).show();
                    }
                } catch (IOException ex) {
                    // Thrown when the geocoder cannot reach its backing service, so the same busy
                    // message as a failed request is shown.
                    Toast.makeText(getApplicationContext(), "Server busy try again after sometime!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

         /*Add ADDS*/

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // Both helpers need the views from activity_main, so they run after setContentView.
        Glob.GetBannerAds(MainActivity.this);
        Glob.GetNative(MainActivity.this);
         /********************** APP INDEXING *************************/
        client = new GoogleApiClient.Builder(getApplicationContext()).addApi(AppIndex.API).build();
    }

    /**
     * The dialog cannot be cancelled, so it stays until either the success or the error listener
     * dismisses it.
     */
    public void getResultData(String Pincode) {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Data Fetching Please wait ...");
        pDialog.show();

        // The pincode is appended URL-encoded, so a value such as "400 001" is sent as 400%20001
        // after the pin= parameter.
        StringRequest strReq = new StringRequest(Request.Method.GET, URL_GET_RESULT_DATA + Uri.encode(Pincode), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("URL_REGISTER_USER", " Response: " + response.toString());
                pDialog.dismiss();
                // Cleared before parsing so entries from an earlier search are not carried into
                // the new result.
                mAtmDataList.clear();

                try {
                    JSONObject jobj = new JSONObject(response);
                    // The reply must be an object with a "result" array; an empty array still
                    // leads to ResultActivity with an empty list.
                    JSONArray jArr = jobj.getJSONArray("result");
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jsonObject = jArr.getJSONObject(i);
                        mAtmDataList.add(getAtmDataObj(jsonObject));
                    }

                    // Passes the same list reference, not a copy; ResultActivity reads it back
                    // from comman in its onCreate.
                    comman.setmAtmDataList(mAtmDataList);

                    Intent moveToResultActivity = new Intent(getApplicationContext(), ResultActivity.class);
                    startActivity(moveToResultActivity);
                    // Finished so this screen is not left behind ResultActivity; its back handler
                    // starts MainActivity again.
                    finish();

                } catch (JSONException e) {
                    // One malformed entry aborts the whole loop, and navigation is skipped because
                    // it sits after the loop inside the same try.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Data fetching Problem!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server busy try again after sometime!!!", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
        // 10 second timeout with one retry; with the default multiplier of 1 the retry waits up to
        // 10000 + 10000 × 1 = 20000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(strReq);
    }

    /**
     * Maps one element of the "result" array to an AtmData; every key is required, so a missing
     * key or a coordinate that cannot be read as a number throws JSONException to the caller's
     * loop.
     */
    public AtmData getAtmDataObj(JSONObject jsonObject) throws JSONException {
        AtmData mAtmData;
        String GooglePlaceId, Type, WorkingStatus, LocationId, Address, Name;
        Double Longitude, Latitude;

        GooglePlaceId = jsonObject.getString("google_place_id");
        Type = jsonObject.getString("type");
        WorkingStatus = jsonObject.getString("working_status");
        LocationId = jsonObject.getString("location_id");
        Address = jsonObject.getString("address");
        Name = jsonObject.getString("name");
        Longitude = jsonObject.getDouble("longitude");
        Latitude = jsonObject.getDouble("latitude");

        mAtmData = new AtmData(GooglePlaceId, Type, WorkingStatus, LocationId, Address, Name, Longitude, Latitude);
        return mAtmData;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The client must be connected before the indexing start call below uses it.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW, // TODO: choose an action type.
                "Main Page", // TODO: Define a title for the content shown.
                // TODO: If you have web page content that matches this app activity's content,
                // make sure this auto-generated web page URL is correct.
                // Otherwise, set the URL to null.
                Uri.parse("http://host/path"),
                // TODO: Make sure this auto-generated app URL is correct.
                Uri.parse("android-app://com.valdaro.cashnocash/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);

    }

    @Override
    public void onStop() {
        super.onStop();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW, // TODO: choose an action type.
                "Main Page", // TODO: Define a title for the content shown.
                // TODO: If you have web page content that matches this app activity's content,
                // make sure this auto-generated web page URL is correct.
                // Otherwise, set the URL to null.
                Uri.parse("http://host/path"),
                // TODO: Make sure this auto-generated app URL is correct.
                Uri.parse("android-app://com.valdaro.cashnocash/http/host/path")
        );
        // The view is ended before the client disconnects, the reverse of the order in onStart.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /*
* Back key Functionality
* */
    @Override
    public void onBackPressed() {
        // super finishes this activity; the start screen is then launched explicitly instead of
        // relying on the back stack.
        super.onBackPressed();
        Intent moveToStartActivity =  new Intent(getApplicationContext(), zip_StartActivity.class);
        startActivity(moveToStartActivity);
    }
}
