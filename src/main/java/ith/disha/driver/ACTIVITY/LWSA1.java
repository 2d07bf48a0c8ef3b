/*
 * Records the device's location into a local SQLite store every 10 seconds and, on a separate
 * 10-second loop, uploads the rows still waiting to be sent as one JSON batch to the server with
 * Volley. onCreate reads the endpoint, session and driver values from the "8" shared preferences,
 * works out a device id and starts both loops on one main-looper handler, which onDestroy clears.
 * The loops share finalstatusss, read by recordLoop from the "finaldata" preference; while it
 * equals "8" neither loop records nor uploads. Uploads also need a non-empty "newtextiddd"
 * preference, and only a server reply that passes the check in currenlocationdata hands the
 * batch's SQLite ids to updatenewData.
 */
package ith.disha.driver.ACTIVITY;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ith.disha.driver.CONSTANTS.Date;
import ith.disha.driver.CONSTANTS.GPSTracker;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.FRAGMENT.DbHelper;
import ith.disha.driver.FRAGMENT.SBF1;
import ith.disha.driver.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that cannot be bound. Both loops and the Volley reply callbacks run on the main
 * thread, so they never run at the same time as each other.
 */
public class LWSA1 extends Service {
    SharedPreferences preferences;
    protected static final String TAG = "Service";
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowerManager;
    GPSTracker gps;
    NetworkConnection networkConnection = new NetworkConnection();
    /**
     * apiurrlink is the base address, and each endpoint name is appended to it. deviceId is null
     * until onCreate sets it and stays null if the phone-state permission is missing.
     */
    String valuestatuss = "",apiurrlink,sessionid,deviceId,dRIVERIDDd,providerr;
    Double accuracy=0.0,altitude=0.0;
    Location location;
    float bearingg = 0,bearingaccuracydegrees=0,speed = 0,getspeedaccuracypersecond=0,VerticalAccuracyMeters=0;
    long elapsedrealtime=0,time=0;
    DbHelper dbhelperr;
    double latitude, longitude;
    Geocoder geocoder;
    ProgressDialog progress;
    Intent responseComplete;
    /**
     * Holds the appid values from the latest accepted server reply, replaced on each such reply.
     */
    ArrayList<String> list=new ArrayList<>();
    Bundle extrass;
    StringRequest strRequest;
    RequestQueue requestQueue;
    int socketTimeout = 30000;
    TelephonyManager tm;
    /**
     * The most recent batch built by uploadPendingPoints; currenlocationdata copies it before
     * building a request.
     */
    JSONArray resultArrayds = null;
    String driveridd="",finalstatusss = "";
    boolean isGPSEnable = false;
    boolean isNetworkEnable = false;
    LocationManager locationManager;
    String[] apiid = null;
    /**
     * These parallel lists hold one entry per pending row at the same index. uploadPendingPoints
     * clears them before each fill, so they only ever hold the current pass's rows.
     */
    private ArrayList<String> llatitude = new ArrayList<String>();
    private ArrayList<String> longitudeee = new ArrayList<String>();
    private ArrayList<String> useriddd = new ArrayList<String>();
    private ArrayList<String> locationn= new ArrayList<String>();
    private ArrayList<String> kilometerr = new ArrayList<String>();
    private ArrayList<String> providertypee = new ArrayList<String>();
    private ArrayList<String> keyidd = new ArrayList<String>();
    ArrayList<SBF1> arrayList = new ArrayList<SBF1>();
    ArrayList<SBF1> filteredList = new ArrayList<SBF1>();
    ArrayList<SBF1> arrayList1 = new ArrayList<SBF1>();
    ArrayList<SBF1> filteredList1 = new ArrayList<SBF1>();
    private ArrayList<String> brranchcode = new ArrayList<String>();
    private ArrayList<String> dutystatusdata = new ArrayList<String>();
    private ArrayList<String> Dateeew = new ArrayList<String>();
    private ArrayList<String> privatestatus = new ArrayList<String>();
    private ArrayList<String> AACURACY= new ArrayList<String>();
    private ArrayList<String> Aaltitude = new ArrayList<String>();
    private ArrayList<String> Sppedd = new ArrayList<String>();
    /**
     * Counts recordLoop ticks; it is only printed.
     */
    int ii=0;
    /**
     * cursordata is the row count from getdatSaaaa on the last upload pass, kept as text; it stays
     * "0" until a pass runs.
     */
    String cursordata = "0",bbranchcode="";
    String newtextiddd = "";

    String address ="";
    /**
     * Bound to the main looper, so every posted tick runs on the UI thread. One handler serves
     * both loops, which lets onDestroy stop them with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("ADDITIIIII");

        preferences = getSharedPreferences("8", MODE_PRIVATE);

        valuestatuss = preferences.getString("valuestatuss", "");
        apiurrlink = preferences.getString("apiurrlink", "");

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this, Locale.getDefault());
        preferences = getSharedPreferences("8", MODE_PRIVATE);

        gps = new GPSTracker(this);

        dbhelperr = new DbHelper(this);
        requestQueue = Volley.newRequestQueue(this);

        apiurrlink = preferences.getString("apiurrlink", "");
        sessionid = preferences.getString("sessionid", "");
        dRIVERIDDd = preferences.getString("dRIVERIDD", "");

        tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);

        // Below Android Q the telephony device id is used, and only with READ_PHONE_STATE granted.
        // From Q on, the Settings.Secure ANDROID_ID is used instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            // Without the permission there is no id, but the loops still start and record.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = tm.getDeviceId();
            }
        }else {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        }

        System.out.println("ADDITIIIII");
        preferences = getSharedPreferences("8", MODE_PRIVATE);
        apiurrlink = preferences.getString("apiurrlink", "");
        // Loops start before sessionid and dRIVERIDDd are read again. The first tick is 10 seconds
        // away, so both are set by the time getParams reads them.
        startLoops();
        sessionid = preferences.getString("sessionid", "");
        dRIVERIDDd = preferences.getString("dRIVERIDD", "");

        Log.d("CREATED>>>>","Created");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message, which stops both recordLoop and
        // uploadLoop.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each loop schedules its first run 10 seconds from now. After that they tick on their own,
     * and neither waits for the other.
     */
    private void startLoops() {
        recordLoop();
        uploadLoop();
    }
    /**
     * Each run posts a new Runnable through the service's handler; onDestroy removes the pending
     * one, which ends the chain.
     */
    private void recordLoop() {

        Runnable r=new Runnable() {
            public void run() {
                System.out.println("send data= "+ii);
                ii++;
                Log.e("princi", "princi11final1");

                valuestatuss=preferences.getString("valuestatuss", "");
                System.out.println(valuestatuss+"===valuestatuss");

                finalstatusss=preferences.getString("finaldata", "");
                Log.e(valuestatuss, "princi11");
                Log.e(finalstatusss, "princi11final");

                System.out.println(preferences.getString("valuestatuss", "")+"==Aditistatus");

                // A "finaldata" value equal to "8" (any case) skips recording for this tick; any
                // other value, including empty, records a point.
                if(finalstatusss.equalsIgnoreCase("8")){

                    Log.e("princi118", "princi118");
                }else {

                    recordLocation();
                }

                // Rescheduled even after a skipped tick. recordLocation catches its own exceptions,
                // so a failed capture never ends the loop.
                recordLoop();
            }
        };

        handler.postDelayed(r, 10000);

    }


    /**
     * Reads one fix, reverse-geocodes it and stores one row. When the tracker reports no location,
     * it shows the settings alert and stores nothing for this tick.
     */
    private void recordLocation() {

        try {

            // A new GPSTracker is built on every tick rather than reusing the one from onCreate.
            gps = new GPSTracker(this);

            if (gps.canGetLocation()) {

                // The fix values go into fields, so a later step on the same tick reads them from
                // there.
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                accuracy= gps.getaccuracy();
                altitude = gps.getaltitude();
                speed= gps.getspeed();
                providerr= gps.getprovider();

                Log.e(String.valueOf(providerr), "all");

                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    // Joins the first three address lines with commas. getAddressLine returns null
                    // past the last index, and those "null" parts are dropped. An empty result list
                    // makes get(0) throw; the outer catch prints that, so no row is stored for that
                    // tick.
                    address = addresses.get(0).getAddressLine(0) + "," + addresses.get(0).getAddressLine(1) + "," + addresses.get(0).getAddressLine(2);
                    // Example: lines "A", null, null give "A,null,null". Removing ",null" leaves
                    // "A", and any newlines inside the lines are stripped too.
                    address = address.replace("\n", "").replace(",null", "");

                } catch (IOException e1) {
                    // On IOException the row is still stored. The address keeps the previous
                    // tick's value, because address is a field.
                    e1.printStackTrace();
                }



                // Replaces the dbhelperr field, so uploadPendingPoints uses this latest instance
                // on its next pass.
                dbhelperr = new DbHelper(this);

                // Coordinates, accuracy, altitude and speed are stored as strings made by
                // String.valueOf, for example 12.5 becomes "12.5". Driver code, duty slip code
                // ("newtextiddd"), branch code and status are read from preferences at the moment
                // of capture, and the time value comes from new Date().getTime().
                dbhelperr.addlatitudeandlongitudee(String.valueOf(latitude), String.valueOf(longitude), address,String.valueOf(accuracy)
                        ,preferences.getString("Driver_Code", ""), "0", "0",  preferences.getString("newtextiddd", "")
                        ,preferences.getString("BranchCodee", "")
                        , preferences.getString("valuestatuss", ""), new Date().getTime(),"0",String.valueOf(altitude),String.valueOf(speed),providerr);


            } else {

                gps.showSettingsAlert();
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }
    /**
     * Upload loop, with the same 10-second self-rescheduling as recordLoop.
     */
    private void uploadLoop() {
        Runnable r = new Runnable() {
            public void run() {
                Log.e("princi", "princi11");
                valuestatuss = preferences.getString("valuestatuss", "");

                // Uses the value recordLoop read on its latest tick. Before recordLoop first runs the
                // value is empty, so uploading is not skipped.
                if (!finalstatusss.equalsIgnoreCase("8")) {
                    // Rows are uploaded only when the value recordLoop last read is not "8".
                    uploadPendingPoints();
                }

                uploadLoop();
            }
        };

        handler.postDelayed(r, 10000);

    }

    /**
     * Does nothing while "newtextiddd" is empty. Otherwise it counts all rows, reads the rows
     * returned by getnewdata("0"), turns them into a JSON array and passes it to
     * currenlocationdata. If no rows come back, nothing is sent and the cursor is still closed.
     */
    private void uploadPendingPoints() {
        if(preferences.getString("newtextiddd", "").length() > 0 ){
            Cursor mcCursor = dbhelperr.getdatSaaaa();
            if (mcCursor != null) {
                cursordata = String.valueOf(mcCursor.getCount());
                mcCursor.close();
            }
            Cursor mCursor = dbhelperr.getnewdata("0");
            if (mCursor == null) {
                Log.e("111", "newtextiddd");
            } else {

                Log.e(String.valueOf(mCursor.getCount()), "newtextiddd");
                if (mCursor.getCount()>0) {

                    // Clearing first stops rows from an earlier pass being sent again in this
                    // batch.
                    llatitude.clear();
                    longitudeee.clear();
                    useriddd.clear();
                    locationn.clear();
                    kilometerr.clear();
                    providertypee.clear();
                    brranchcode.clear();
                    dutystatusdata.clear();
                    privatestatus.clear();
                    AACURACY.clear();
                    Dateeew.clear();
                    Aaltitude.clear();
                    Sppedd.clear();
                    keyidd.clear();

                    if (mCursor.moveToFirst()) {
                        do {
                            llatitude.add(mCursor.getString(mCursor.getColumnIndex("latitude")));
                            longitudeee.add(mCursor.getString(mCursor.getColumnIndex("longitude")));
                            useriddd.add(mCursor.getString(mCursor.getColumnIndex("useridd")));
                            locationn.add(mCursor.getString(mCursor.getColumnIndex("location")));
                            kilometerr.add(mCursor.getString(mCursor.getColumnIndex("kilometerr")));
                            keyidd.add(mCursor.getString(mCursor.getColumnIndex("idd")));
                            privatestatus.add(mCursor.getString(mCursor.getColumnIndex("Privateflag")));
                            Aaltitude.add(mCursor.getString(mCursor.getColumnIndex("altitudee")));
                            Sppedd.add(mCursor.getString(mCursor.getColumnIndex("speedd")));
                            brranchcode.add(mCursor.getString(mCursor.getColumnIndex("branchcode")));
                            dutystatusdata.add(mCursor.getString(mCursor.getColumnIndex("dutystatusdata")));
                            AACURACY.add(mCursor.getString(mCursor.getColumnIndex("accuracy")));
                            Dateeew.add(mCursor.getString(mCursor.getColumnIndex("dateee")));
                            providertypee.add(mCursor.getString(mCursor.getColumnIndex("provider")));

                        } while (mCursor.moveToNext());
                    }
                    // Each row becomes one JSON object. "kilometre" is always "0" instead of the
                    // stored kilometerr. Duty_Slip_Code comes from the current preference, not
                    // from the row. DeviceID becomes the text "null" while deviceId is null.
                    JSONArray jsonCartArr = new JSONArray();

                    for (int i = 0; i < llatitude.size(); i++) {
                        Log.e("keydataa", String.valueOf(Aaltitude));

                        JSONObject pnObj = new JSONObject();
                        try {
                            pnObj.put("latitude", llatitude.get(i));
                            pnObj.put("longitude", longitudeee.get(i));
                            pnObj.put("sqliteid", keyidd.get(i));
                            pnObj.put("BranchCode", brranchcode.get(i));
                            pnObj.put("Driver_Code", useriddd.get(i));
                            pnObj.put("location", locationn.get(i));
                            pnObj.put("kilometre", "0");
                            pnObj.put("Status", dutystatusdata.get(i));
                            pnObj.put("Accurate", AACURACY.get(i));
                            pnObj.put("Duty_Slip_Code", preferences.getString("newtextiddd", ""));
                            pnObj.put("date", Dateeew.get(i));
                            pnObj.put("DeviceID",  String.valueOf(deviceId));
                            // Joins the model and the stored versionName, giving "<model> , App
                            // Version : <versionName>".
                            pnObj.put("ModelNo",  android.os.Build.MODEL+" , App Version : "+preferences.getString("versionName", ""));
                            pnObj.put("ModelVersion",  android.os.Build.MANUFACTURER );
                            pnObj.put("Altitude", Aaltitude.get(i));
                            pnObj.put("Speed", Sppedd.get(i));
                            pnObj.put("ProviderName", providertypee.get(i));

                            // A row whose put throws is left out of the batch. Its sqliteid is
                            // then missing from the id list that the reply sends to updatenewData.
                            jsonCartArr.put(pnObj);

                        } catch (Exception e) {

                        }
                    }
                    // Kept in a field; currenlocationdata hands this batch to its own request.
                    resultArrayds = jsonCartArr;
                    Log.e("resultdatasss", String.valueOf(jsonCartArr));

                    currenlocationdata();
                }
                mCursor.close();
            }
        }
    }


    /**
     * Sends the current batch only when NetworkConnection reports a connection. With no connection
     * nothing is queued, and the rows are read again on the next upload tick.
     */
    public void currenlocationdata() {

        if (networkConnection.getConnection(LWSA1.this)) {
            // getParams and the reply read this batch, which the next tick's batch does not
            // replace.
            final JSONArray ja = resultArrayds;

            // POST to apiurrlink plus the endpoint name; the body is form fields taken from
            // getParams.
            strRequest=new StringRequest(Request.Method.POST,
                    apiurrlink+"CurrentLocation_Data_Accurate1_lb",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String res) {
                            try {
                                progress.dismiss();

                                Log.e("CurrentLocation_Data_Accurate1_lb==", res);
                                // Only a reply that contains "Data" and is not exactly an empty
                                // "Data" array is parsed. The appid values go into apiid and list;
                                // any parse error is logged and ignored. Only such a reply marks the
                                // batch's rows as sent, so a failed or rejected request leaves them
                                // to be sent again.
                                if (res.contains("Data") && !res.equalsIgnoreCase("{\"Data\":[]}")) {
                                    try {
                                        list.clear();
                                        JSONObject mainObject1 = new JSONObject(res);
                                        JSONArray add = mainObject1.getJSONArray("Data");
                                        apiid = new String[add.length()];
                                        for (int i = 0; i < add.length(); i++) {

                                            JSONObject finalObject1 = add.getJSONObject(i);

                                            String     appid = finalObject1.getString("appid");

                                            apiid[i] = appid;

                                            list.add(apiid[i]);

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The id list starts from "0" and grows by one id per
                                        // batch entry. Example: ids 5 and 7 give "0,5,7".
                                        String checking = "0";

                                        for (int a = 0; a < ja.length(); a++) {
                                            JSONObject key = (JSONObject) ja.get(a);
                                            String valuaaaa = key.getString("sqliteid");
                                            System.out.println(valuaaaa);
                                            checking = checking + "," + valuaaaa;

                                        }

                                        dbhelperr = new DbHelper(LWSA1.this);
                                        // Passes the id list together with the current
                                        // "Driver_Code" preference, not the driver code stored in
                                        // each row.
                                        dbhelperr.updatenewData(checking, preferences.getString("Driver_Code", ""));


                                    } catch (JSONException e) {
                                        System.out.println(e);
                                        Log.e("JSON", "There was an error parsing the JSON", e);
                                    }
                                }

                            } catch (Exception e) {
                                progress.dismiss();
                                e.printStackTrace();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or HTTP error only the dialog is dismissed, so the rows
                            // stay pending.
                            progress.dismiss();

                        }
                    }){
                @Override
                protected Map<String, String> getParams()throws AuthFailureError {

                    Map<String, String>  params = new HashMap<String, String>();
                    // "data" carries the batch as JSON text, "clip" the device id and "api_key"
                    // the value from the string resources.
                    params.put("data", String.valueOf(ja));
                    params.put("sessid",sessionid);
                    params.put("lid", dRIVERIDDd);
                    params.put("clip", deviceId);
                    params.put("api_key",getString(R.string.apikey));

                    return params;
                }

            };

            // Each attempt may take up to 180000 ms (3 minutes), with Volley's default retry count
            // and backoff. uploadLoop keeps firing every 10 seconds, so rows whose request is
            // still waiting for a reply are read and sent again in later batches.
            strRequest .setRetryPolicy(new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(strRequest);

        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service; it only runs through start
        // requests.
        return null;
    }

}
