/*
 * Shows the signed-in driver's duty-slip bookings in a scrolling list, fetched by a Volley POST to
 * the server. onViewCreated reads the device id, the stored login values and the first GPS fix,
 * and builds the request queue and progress dialog. Each onResume refreshes the location and, if
 * it is available, calls getbookinglist. That method posts the driver and session values, fills
 * arrayList and filteredList from the JSON "Data" array, and binds them through RecyclerAdapter,
 * or shows the empty card when there are none. An "Invalid session" reply clears the stored login
 * and returns to LG1.
 */
package ith.disha.driver.FRAGMENT;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.LWSA1;
import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.GPSTracker;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLF1 extends Fragment {
    protected static final String TAG = "BLF1";

    TextView txt_todaysearnings;
    TextView textidd, newtextidd;
    ImageView bbackk;
    TextView toolbartext;
    ImageView logout;
    ImageView home;

    LinearLayout homescreeen;
    SharedPreferences preferences;

    RecyclerView bookingdata;
    String apiurrlink;
    /**
     * Most of these strings are loaded once from the "8" preferences in onViewCreated. Of them,
     * driveridd, dRIVERIDDd and sessionid feed the request parameters, and apiurrlink is the base
     * URL.
     */
    String driveridd, Bookingid, datafound, driverMobile, driverame, dRIVERIDDd, dutycode, signatureImagee, locationname, locationnn,
            locationlatitude, locationlangitude, stringdataalocationn, latitudeeeeeee, lllongitudeeeee, sessionid;
    /**
     * Set in onViewCreated and posted as "clip". It stays null if the phone-state permission check
     * returns early.
     */
    String deviceId;
    String lastlatitude, lastlongitude;
    Runnable runnable;
    /**
     * Built non-cancelable in onViewCreated, so it only closes when one of the two Volley
     * listeners in getbookinglist dismisses it.
     */
    ProgressDialog progress;
    StringRequest strRequest;
    RequestQueue requestQueue;
    double sum = 0;
    double quant;
    /**
     * Every booking parsed from the latest response. Both lists are cleared and refilled together
     * on each successful fetch.
     */
    ArrayList<SBF1> arrayList = new ArrayList<SBF1>();
    /**
     * The adapter's data source. It holds the same SBF1 objects as arrayList, in server order.
     */
    ArrayList<SBF1> filteredList = new ArrayList<SBF1>();
    ArrayList<SBF1> arrayList1 = new ArrayList<SBF1>();
    ArrayList<SBF1> filteredList1 = new ArrayList<SBF1>();
    SBF1 savedBooking;
    boolean stop = false;
    RecyclerView locationname_recycler_view;
    int l = 0;
    private RecyclerView.Adapter adapterr;
    private Handler mHandler = new Handler();
    double latitude = 0.0;
    double longitude = 0.0;
    GPSTracker gps;
    LocationManager locationManager;
    /**
     * Used to check connectivity before an error report is sent through DIC1.
     */
    final NetworkConnection networkConnection = new NetworkConnection();
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    private Boolean mLocationPermissionsGranted = false;
    String datavariable = "";
    LatLng hariNagar, dwarka;
    private GoogleMap googleMap;
    TextView latitudeeeee;
    TextView lllongitudeee;

    String lllatitude;
    String longitudeeee;
    String latitudeeee;
    String location;

    LinearLayout cardrecharge;
    LinearLayout cardissue;
    LinearLayout ridehistory;
    Ringtone ringtone;
    DrawerLayout drawer;
    Toolbar toolbar;
    DbHelper dbhelperr;

    CardView cardView_add;
    Boolean ApplicationIsActive = false;
    String[] apiid = null;
    String totalkilometer;
    String totalstart;
    ArrayList<LocationNameHelper> locationNameHelperArrayList = new ArrayList<>();
    String signatureImage = "";
    private RecyclerView.Adapter addapter;
    double lat = 0.0;
    double lng = 0.0;
    String looongitudel;
    ImageView imageView;
    Button clear, ok, click;
    private SignaturePad mSignaturePad;
    TextView selectt;
    /**
     * Placeholder card shown instead of bookingdata when the server returns no bookings.
     */
    CardView empty_image;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the screen layout only. Finding views and the rest of the setup happen in
        // onViewCreated, once the view exists.
        return inflater.inflate(R.layout.bookinglistdataaa, container, false);
    }

    private ArrayList<String> Flagg = new ArrayList<>();
    ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> llatitude = new ArrayList<>();
    private ArrayList<String> longitudeee = new ArrayList<>();
    private ArrayList<String> useriddd = new ArrayList<>();
    private ArrayList<String> locationn = new ArrayList<>();
    private ArrayList<String> kilometerr = new ArrayList<>();
    private ArrayList<String> keyidd = new ArrayList<>();
    JSONArray resultArrayds = null;
    TelephonyManager telephonyManager;
    int socketTimeout = 30000;
    double finalkilometree = 0.0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the method returns here, before any of the setup below runs.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Below Android 10 the IMEI is used as device id, otherwise the ANDROID_ID
        // The resulting deviceId is sent to the server as the "clip" parameter of the booking-list
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // getDeviceId requires READ_PHONE_STATE, and the same check is made again just before
            // that call.
            telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            deviceId = telephonyManager.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The flag is set on the host activity's window, so the screen stays on for the whole
        // activity and not only this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // A new queue for each created view. It is stopped again in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gps = new GPSTracker(getActivity());
        bookingdata = view.findViewById(R.id.booking_details_recycler_view);
        // The login values are read from the "8" preferences file. Each missing key reads as an
        // empty string, which is then sent to the server as it is.
        preferences = getActivity().getSharedPreferences("8", Context.MODE_PRIVATE);
        // The endpoint name is appended to this value directly in getbookinglist, so it must
        // already end with the path separator.
        apiurrlink = preferences.getString("apiurrlink", "");
        driveridd = preferences.getString("Driver_Code", "");
        driverMobile = preferences.getString("DriverMobile", "");
        driverame = preferences.getString("Drivername", "");
        dRIVERIDDd = preferences.getString("dRIVERIDD", "");
        signatureImagee = preferences.getString("signatureImagee", "");
        locationname = preferences.getString("searcheddatadrop", "");
        locationlatitude = preferences.getString("latdrop", "");
        locationlangitude = preferences.getString("longdrop", "");
        stringdataalocationn = preferences.getString("stringdataalocation", "");
        Log.e("stringdataalocation", stringdataalocationn);
        latitudeeeeeee = preferences.getString("latitudeeeee", "");
        lllongitudeeeee = preferences.getString("lllongitudeeeee", "");
        sessionid = preferences.getString("sessionid", "");

        bookingdata.setHasFixedSize(true);
        gps = new GPSTracker(getActivity());
        // Takes a first fix for the map coordinates. When location is off, the tracker's settings
        // prompt is shown instead and latitude and longitude stay 0.0.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Log.e("latitudeabc", String.valueOf(latitude));
            Log.e("longitudeabc", String.valueOf(longitude));
        } else {
            gps.showSettingsAlert();
        }
        // Shown in getbookinglist right after the request is queued.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        // This is the layout manager actually attached to the list. The vertical one built earlier
        // is not used.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        bookingdata.setLayoutManager(mLayoutManager);
        empty_image = view.findViewById(R.id.empty_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The fetch is tied to location. When the tracker cannot get a location, only the
            // settings alert is shown and the list is not refreshed on this resume.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                // Runs on each resume, so coming back to the screen reloads the list from the
                // server.
                getbookinglist();
                Log.e("latitudeabc", String.valueOf(latitude));
                Log.e("longitudeabc", String.valueOf(longitude));
            } else {
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Errors are reported remotely through DIC1, tagged with this fragment and
                        // callback, and only when a connection is available.
                        if (new NetworkConnection().getConnection(getActivity())) {
                            new DIC1(getActivity(), e.toString(), "BLF1,onresume").sendData();
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated makes a new queue each time, so this one's threads end with its view.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Binds one row per entry of filteredList using the bookinglist layout. It reads the outer
     * fragment's list directly, so a fresh adapter is set after each fetch instead of a copy being
     * passed in.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
        /**
         * Holds the booking of whichever row was bound last. It is shared across all rows, not per
         * row.
         */
        SBF1 helper1;

        @NonNull
        @Override
        public RecyclerAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookinglist, parent, false);
            return new RecyclerViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerAdapter.RecyclerViewHolder holder, int position) {
            try {
                // The position comes from getItemCount, which also reads filteredList. The list
                // must not change between the count and the bind without a notify call.
                helper1 = filteredList.get(position);
                holder.tv_customername.setText(helper1.getCompanyname());
                holder.bookingno.setText(helper1.getDutyslipcode());
                holder.tv_datetime.setText(helper1.getReptime());
                holder.fromlocationn.setText(helper1.getPickupLocation());
                holder.smartphone.setText(helper1.getMobile());
                // The odometer reading views exist in the row layout but are hidden for every row
                // in this list.
                holder.odometerreadng.setVisibility(View.GONE);
                holder.linearodo.setVisibility(View.GONE);
                holder.carrtype.setText(helper1.getCarcode());
                holder.pickupdate.setText(helper1.getRep_date());
                // Overwritten on each bind, so after scrolling it holds the duty-slip code of the
                // most recently bound row.
                dutycode = helper1.getDutyslipcode();
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (networkConnection.getConnection(getActivity())) {
                                new DIC1(getActivity(), e.toString(), "BLF1, OnBindViewHolder recycleradapter").sendData();
                            }
                        }
                    });
                }
            }

        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }


        /**
         * Looks up every view of the row layout once per holder. Only some of them are filled in
         * onBindViewHolder.
         */
        class RecyclerViewHolder extends RecyclerView.ViewHolder {

            public TextView fromlocationn, tolocationn, amount, bookingno, customername, sstartt, seatss, smartphone, pickupdate, carrtype, startodo;
            public TextView reachodo, tripodo, rgodo, odometerkilo, odometerkilo1, pickptime, odometerkilo2, odometerkilo3;
            public ImageView seatsss, seatsss1, seatsss4, seatsss2, seatsss3, mappp, mapppp;
            CardView reachgarage;
            public LinearLayout headerlayout, linearodo, sssignature;
            TextView odometerreadng, reachkilometer, signaturepadd, closee, lllandmark, tv_customername, tv_datetime, cancell, reach;
            ImageView imagevieww;
            CardView cancelll, start, cardview_reached;


            RecyclerViewHolder(View view) {
                super(view);
                carrtype = itemView.findViewById(R.id.carttype);
                pickupdate = itemView.findViewById(R.id.calenderdate);
                sssignature = itemView.findViewById(R.id.sssignature);
                imagevieww = itemView.findViewById(R.id.imageview);


                odometerkilo = itemView.findViewById(R.id.odometerkilo);
                odometerkilo1 = itemView.findViewById(R.id.odometerkilo1);
                odometerkilo2 = itemView.findViewById(R.id.odometerkilo2);
                odometerkilo3 = itemView.findViewById(R.id.odometerkilo3);
                reachgarage = itemView.findViewById(R.id.reachgarage);
                startodo = itemView.findViewById(R.id.startodo);
                odometerreadng = itemView.findViewById(R.id.odometerreadng);
                linearodo = itemView.findViewById(R.id.linearodo);
                reachodo = itemView.findViewById(R.id.reachodo);
                tripodo = itemView.findViewById(R.id.tripodo);
                rgodo = itemView.findViewById(R.id.rgodo);
                reachkilometer = itemView.findViewById(R.id.reachkilometer);
                tv_customername = itemView.findViewById(R.id.tv_customername);
                tv_datetime = itemView.findViewById(R.id.tv_datetime);


                seatsss = itemView.findViewById(R.id.seatsss);
                seatsss1 = itemView.findViewById(R.id.seatsss1);
                seatsss4 = itemView.findViewById(R.id.seatsss4);
                seatsss2 = itemView.findViewById(R.id.seatsss2);
                seatsss3 = itemView.findViewById(R.id.seatsss3);
                mappp = itemView.findViewById(R.id.mappp);
                mapppp = itemView.findViewById(R.id.mapppp);
                lllandmark = itemView.findViewById(R.id.lllandmark);

                signaturepadd = itemView.findViewById(R.id.signaturepadd);
                headerlayout = itemView.findViewById(R.id.holder_layout);
                customername = itemView.findViewById(R.id.customername);
                fromlocationn = itemView.findViewById(R.id.fromlocation);
                tolocationn = itemView.findViewById(R.id.tolocation);
                amount = itemView.findViewById(R.id.amount);
                closee = itemView.findViewById(R.id.closee);
                bookingno = itemView.findViewById(R.id.bookingno);
                sstartt = itemView.findViewById(R.id.sstartt);
                cancelll = itemView.findViewById(R.id.cancelll);
                seatss = itemView.findViewById(R.id.seatss);
                start = itemView.findViewById(R.id.start);
                cardview_reached = itemView.findViewById(R.id.cardview_reached);

                smartphone = itemView.findViewById(R.id.smartphone);
                reach = itemView.findViewById(R.id.reach);
            }
        }

    }

    /**
     * Posts the driver's credentials and reads back the duty list. Success, empty and
     * session-expired replies are all handled in onResponse, while network failures only close the
     * progress dialog. Errors thrown while building or queueing the request are caught here and
     * ignored.
     */
    private void getbookinglist() {
        try {
            // The endpoint is the stored base URL plus "View_Duty_List_NEW". Volley calls both
            // listeners on the main thread, which is why they can touch the views directly.
            strRequest = new StringRequest(Request.Method.POST, apiurrlink + "View_Duty_List_NEW", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing, so a parse failure below does not leave the
                    // non-cancelable dialog on screen.
                    progress.dismiss();
                    System.out.println("the resdata-->" + response);
                    try {
                        // Replies are told apart by a substring test. Any body containing "Data"
                        // is treated as a booking list, and all others as a status message.
                        if (response.contains("Data")) {
                            // An exact match, ignoring case, only for the compact form. A reply
                            // such as {"Data": []} with a space skips this branch, parses to a
                            // zero-length array and reaches the empty-card branch further down.
                            if (response.equalsIgnoreCase("{\"Data\":[]}")) {
                                empty_image.setVisibility(View.VISIBLE);
                                bookingdata.setVisibility(View.GONE);
                                if (cardView_add != null) {
                                    cardView_add.setVisibility(View.GONE);
                                }
                                if (selectt != null) {
                                    selectt.setVisibility(View.GONE);
                                }

                            } else {
                                // Cleared only when there is data to parse. The empty-reply branch
                                // above leaves both lists and the old adapter as they were, and
                                // only hides the list.
                                arrayList.clear();
                                filteredList.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonResults = jsonObject.getJSONArray("Data");
                                int totalvalue = jsonResults.length();
                                // Each element becomes one SBF1. For example, a Data array of 3
                                // objects gives 3 rows, in the order the server sent them.
                                if (totalvalue > 0) {
                                    for (int i = 0; i < totalvalue; i++) {
                                        JSONObject object = jsonResults.getJSONObject(i);
                                        // getString throws if a key is missing, and then the catch
                                        // below reports the error and the list keeps whatever was
                                        // added before the failing element.
                                        SBF1 helper1 = new SBF1();
                                        helper1.setDutyslipcode(object.getString("DUTY_SLIP_CODE"));
                                        helper1.setCarcode(object.getString("CAR_CODE"));
                                        helper1.setDrivercode(object.getString("DRIVER_CODE"));
                                        helper1.setCompanycode(object.getString("COMPANY_CODE"));
                                        // PAX_NAME fills both the company name, which the row
                                        // shows as the customer name, and the passenger name.
                                        helper1.setCompanyname(object.getString("PAX_NAME"));
                                        helper1.setPaxname(object.getString("PAX_NAME"));
                                        helper1.setRepadd(object.getString("REP_ADD"));
                                        helper1.setReptime(object.getString("REP_TIME"));
                                        helper1.setRep_date(object.getString("REP_DATE"));
                                        helper1.setSpinst(object.getString("SP_INST"));
                                        helper1.setFlightdetail(object.getString("FLIGHT_DETAILS"));
                                        helper1.setTimeout(object.getString("TIME_OUT"));
                                        helper1.setstatus(object.getString("Status"));
                                        helper1.setMobile(object.getString("Mobile"));
                                        helper1.setPickupLocation(object.getString("PickupLocation"));
                                        helper1.setkilometer(object.getString("TotalKm"));
                                        // Overwritten on each pass, so after the loop it holds the
                                        // pickup location of the last booking.
                                        locationnn = object.getString("PickupLocation");

                                        arrayList.add(helper1);
                                        filteredList.add(helper1);
                                    }

                                    // A new adapter is attached on each successful fetch, so the
                                    // notify call that follows only repeats what setAdapter
                                    // already triggers.
                                    adapterr = new RecyclerAdapter();
                                    bookingdata.setAdapter(adapterr);
                                    adapterr.notifyDataSetChanged();
                                    empty_image.setVisibility(View.GONE);
                                    bookingdata.setVisibility(View.VISIBLE);

                                } else {
                                    empty_image.setVisibility(View.VISIBLE);
                                    bookingdata.setVisibility(View.GONE);
                                }
                            }
                        } else {

                            // A reply without "Data" is expected to carry Status and Message. If
                            // either key is missing, getString throws and the error is reported
                            // through the catch below.
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a Failed status whose message contains "Invalid session" is
                            // acted on. Any other status reply is left without a visible response.
                            if (jsonObject.getString("Status").equalsIgnoreCase("Failed") && jsonObject.getString("Message").contains("Invalid session")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                builder.setMessage(jsonObject.getString("Message"));
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                                dialog.cancel();
                                                dialog.dismiss();

                                                // Clearing the whole preferences file removes the
                                                // base URL, the driver values and the session id, so
                                                // the next screen starts from a blank login.
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.commit();
                                                Intent intent = new Intent(getActivity(), LG1.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                                // The LWSA1 service is stopped from the activity
                                                // that was just finished, since finish only
                                                // schedules the activity's end.
                                                Intent myService = new Intent(getActivity(), LWSA1.class);
                                                getActivity().stopService(myService);
                                                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                            }

                                        });

                                // Non-cancelable, so the driver can only leave it through OK,
                                // which logs them out.
                                builder.show();

                            }
                        }
                    } catch (Exception e) {
                        // This catch covers every JSON or view error in the reply handling above.
                        // The progress dialog was already dismissed before parsing began.
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (networkConnection.getConnection(getActivity())) {
                                        new DIC1(getActivity(), e.toString(), "BLF1, get booking list   Eventmemberlist").sendData();
                                    }
                                }
                            });
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Timeouts and HTTP errors only close the dialog. The list keeps its previous
                    // contents and no message is shown.
                    progress.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as form fields. The API key comes from a string resource, and the other
                    // four values come from the preferences and device id read in onViewCreated.
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("api_key", getString(R.string.apikey));
                    stringMap.put("DRIVER_CODE", driveridd);
                    stringMap.put("sessid", sessionid);
                    stringMap.put("lid", dRIVERIDDd);
                    // deviceId is the IMEI or ANDROID_ID chosen in onViewCreated.
                    stringMap.put("clip", deviceId);
                    return stringMap;
                }
            };
            // Each attempt waits up to 180000 ms, which is three minutes, with Volley's default
            // retry count and backoff multiplier.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(strRequest);
            // Shown after the request is queued. Since responses arrive on the main thread later,
            // this runs before either listener can dismiss it.
            progress.show();
        } catch (Exception e) {

        }
    }

}
