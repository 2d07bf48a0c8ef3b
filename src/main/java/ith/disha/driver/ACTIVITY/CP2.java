/*
 * Lets a driver whose log-in reported an expired password choose a new one. onCreate picks the
 * device id, sets up the request queue, preferences and progress dialog, and wires the button. The
 * button checks both fields and, when a network is connected, calls changePassword, which posts
 * the new password with the stored session id and driver id. The server's JSON answer decides what
 * follows: a Status of Success opens NSA1 and closes this screen, and anything else shows the
 * server's Message. Caught exceptions are reported through DIC1 only when a network is connected.
 */
package ith.disha.driver.ACTIVITY;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shown when the server answers that the driver's password has expired: the driver sets a new
 * one, typed twice, and goes on to NSA1 as after a log-in.
 */
public class CP2 extends AppCompatActivity {

    EditText newPassword, confirmPassword;
    RelativeLayout button;
    ProgressDialog progress;
    RequestQueue requestQueue;
    StringRequest strRequest;
    SharedPreferences preferences;
    final NetworkConnection networkConnection = new NetworkConnection();
    /**
     * Sent as the clip parameter of every Change_Password request.
     */
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp2);
        try {
            // Below Android 10 the IMEI is used as device id, otherwise ANDROID_ID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Without READ_PHONE_STATE, onCreate returns here, before the queue, preferences,
                // dialog or button listener are set.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            requestQueue = Volley.newRequestQueue(this);
            // The same preferences file "8" supplies the API base URL, session id and driver id
            // that changePassword reads.
            preferences = getApplicationContext().getSharedPreferences("8", MODE_PRIVATE);
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            // Not cancelable, so the driver cannot press the button again until the response or
            // error listener dismisses it.
            progress.setCancelable(false);
            newPassword = findViewById(R.id.new_password);
            confirmPassword = findViewById(R.id.confirm_password);
            button = findViewById(R.id.change_password_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order and stop at the first failure. Both fields are
                    // compared after trimming, so "abc@456 " and "abc@456" count as equal and
                    // "abc@456" is sent. With no connected network the click does nothing and
                    // shows no message.
                    if (newPassword.getText().toString().trim().length() == 0) {
                        newPassword.setError("Please Enter New Password");
                    } else if (!confirmPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
                        confirmPassword.setError("Passwords do not match");
                    } else if (networkConnection.getConnection(CP2.this)) {
                        changePassword(newPassword.getText().toString().trim());
                    }
                }
            });
        } catch (final Exception e) {
            // Reports the exception only when a network is connected; the driver is shown nothing.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (new NetworkConnection().getConnection(CP2.this)) {
                        new DIC1(CP2.this, e.toString(), "CP2,onCreate").sendData();
                    }
                }
            });
        }
    }

    private void changePassword(final String password) {
        // The base URL is read from the preferences key apiurrlink on each call, and
        // "Change_Password" is appended to it.
        strRequest = new StringRequest(Request.Method.POST, preferences.getString("apiurrlink", "") + "Change_Password", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so the dialog closes on every answer, including one that fails
                // to parse.
                progress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is compared ignoring case, so "success" also opens NSA1. A missing
                    // Status or Message key throws JSONException, which the catch below only
                    // reports.
                    if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        startActivity(new Intent(getApplicationContext(), NSA1.class));
                        finish();
                    } else {
                        new AlertDialog.Builder(CP2.this).setCancelable(false).setMessage(jsonObject.getString("Message")).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } catch (final Exception e) {
                    if (networkConnection.getConnection(CP2.this)) {
                        new DIC1(CP2.this, e.toString(), "CP2,Change_Password").sendData();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog. The driver sees no message and
                // can press the button again.
                progress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body and sends the map form-encoded.
                // An unset session id or driver id goes as an empty string.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", getString(R.string.apikey));
                params.put("sessid", preferences.getString("sessionid", ""));
                params.put("lid", preferences.getString("dRIVERIDD", ""));
                params.put("clip", deviceId);
                params.put("NewPassword", password);
                return params;
            }
        };
        // 180000 ms gives each attempt a 180 s timeout, with Volley's default retry count and
        // backoff.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strRequest);
        // Shown after queueing. Volley delivers responses on the main thread, so no listener can
        // dismiss the dialog before this call returns.
        progress.show();
    }
}
