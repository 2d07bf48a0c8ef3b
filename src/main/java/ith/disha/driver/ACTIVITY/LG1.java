/*
 * Shows the driver login screen, checks the entered user id and password, and sends them by POST
 * with a device identifier and API key to the Driver_Login endpoint through a Volley queue.
 * onCreate sets up the queue, preferences, progress dialog and entry animations, and fills
 * deviceId; onRequestPermissionsResult can fill it later on older Android versions. A "Success"
 * reply stores the returned account fields in shared preferences and opens NSA1. A "Failed" reply
 * about an expired password stores the same fields and opens CP2 once the user presses OK. Any
 * other failure shows the server message and clears the password field.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LG1 extends AppCompatActivity {

    private static final String TAG = LG1.class.getSimpleName();
    EditText phoneNumber, login_user_password;
    RelativeLayout button, welcomeText;
    Random numGenerator;
    StringRequest strRequest;
    CardView loginBox;
    /**
     * Declared here but never assigned or read in this class.
     */
    HttpsTrustManager httpsTrustManager;
    ProgressDialog progress;
    RequestQueue requestQueue;
    TelephonyManager telephonyManager;
    final NetworkConnection networkConnection = new NetworkConnection();
    SharedPreferences preferences;
    /**
     * Key passed to SimpleCrypto.encrypt for the mobile number, user name and password before they
     * are written to preferences.
     */
    public static final String SEED = "Your_seed_....";
    /**
     * Stays null until a branch in onCreate or onRequestPermissionsResult assigns it; getParams
     * reads whatever it holds when the body is built.
     */
    String deviceId;
    TextView versionn;
    String versionName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            // Below Android 10 the IMEI is used as device id, otherwise ANDROID_ID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Kept in a field because onRequestPermissionsResult reads the identifier from it
                // after the user answers the prompt.
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // The request is asynchronous, so deviceId stays unset here and is only filled
                    // if onRequestPermissionsResult sees a grant.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }
            } else {
                deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            requestQueue = Volley.newRequestQueue(this);
            preferences = getApplicationContext().getSharedPreferences("8", MODE_PRIVATE);
            numGenerator = new Random();
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setCancelable(false);
            versionn = findViewById(R.id.versionn);

            // Package lookup can throw NameNotFoundException, which lands in the catch below like
            // any other setup failure.
            versionName = getApplicationContext().getPackageManager().getPackageInfo
                    (getApplicationContext().getPackageName(), 0).versionName;
            versionn.setText("Version : " + versionName);
            loginBox = findViewById(R.id.login_user_detail_card_view);

            // Converts 300 dp to pixels for this screen; at a density of 2.0 that is 600 px. The
            // card and button slide up by it while the welcome text slides down, all fading to
            // full alpha over 1000 ms.
            float marginInDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                    getApplicationContext().getResources().getDisplayMetrics());
            loginBox.animate().translationYBy(-marginInDp).alpha(1).setDuration(1000);
            button = findViewById(R.id.login_verify_btn);
            button.animate().translationYBy(-marginInDp).alpha(1).setDuration(1000);

            welcomeText = findViewById(R.id.login_welcome_text);
            welcomeText.animate().translationYBy(marginInDp).alpha(1).setDuration(1000);

            phoneNumber = findViewById(R.id.login_user_mobile);
            login_user_password = findViewById(R.id.login_user_password);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order and stop at the first empty field, so only one error
                    // is shown per tap. Whitespace-only input counts as empty because of trim.
                    if (phoneNumber.getText().toString().trim().length() == 0) {
                        phoneNumber.setError("Enter User Id");
                        phoneNumber.setFocusable(true);
                    } else if (login_user_password.getText().toString().trim().length() == 0) {
                        login_user_password.setError("Please Enter Password");
                        login_user_password.setFocusable(true);
                    } else if (networkConnection.getConnection(LG1.this)) {
                        Log.e("gggg", "ggga");
                        login(phoneNumber.getText().toString(), login_user_password.getText().toString());
                    }
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (new NetworkConnection().getConnection(LG1.this)) {
                        new DIC1(LG1.this, e.toString(), "LG1,onCreate").sendData();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and requestCode is ignored. This works because
        // READ_PHONE_STATE is the only permission requested, and only on the pre-Q path where
        // telephonyManager was assigned.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            deviceId = telephonyManager.getDeviceId();
        }
    }

    private void login(final String mob, final String password) {
        try {
            strRequest = new StringRequest(Request.Method.POST, "https://driverapp.example/serviceSMS.asmx/Driver_Login", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing, so the dialog also closes when the reply is not
                    // valid JSON.
                    progress.dismiss();
                    Log.e(response, "response1145");
                    System.out.println("Driver_Login==" + response);
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        // Status is compared without regard to case. A value other than "Success"
                        // or "Failed" only closes the dialog.
                        if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                            SharedPreferences.Editor editor = preferences.edit();
                            // The mobile and password stored here are the untrimmed values passed
                            // to login. The request body sends trimmed text read from the fields.
                            editor.putString("DriverMobile", SimpleCrypto.encrypt(SEED, mob));
                            editor.putString("Driver_Code", jsonObject.getString("Driver_Code"));
                            editor.putString("Drivername", SimpleCrypto.encrypt(SEED, jsonObject.getString("UserName")));
                            editor.putString("dRIVERIDD", jsonObject.getString("DriverID"));
                            // The server's "Password" field is stored under "sessionid". The
                            // entered password is stored separately, encrypted, under "passwordd".
                            editor.putString("sessionid", jsonObject.getString("Password"));
                            editor.putString("passwordd", SimpleCrypto.encrypt(SEED, password));
                            editor.putString("BranchCodee", jsonObject.getString("BranchCode"));
                            editor.putString("apiurrlink", getString(R.string.apiurllink));
                            // commit writes synchronously, so the values are on disk before the
                            // next activity starts and reads them.
                            editor.commit();

                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            final Intent intent = new Intent(getApplicationContext(), NSA1.class);
                            startActivity(intent);
                            // finish removes the login screen, so Back from NSA1 does not return
                            // here.
                            finish();
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        } else if (jsonObject.getString("Status").equalsIgnoreCase("Failed")) {
                            // Only a message containing this exact phrase takes the
                            // change-password path. Other failures fall to the plain dialog below.
                            if (jsonObject.getString("Message").contains("Your password has expired")) {
                                new AlertDialog.Builder(LG1.this).setCancelable(false).setMessage(jsonObject.getString("Message")).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                            // The preference writes are repeated inside the OK
                                            // handler, so nothing is stored unless the user
                                            // confirms the dialog.
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("DriverMobile", SimpleCrypto.encrypt(SEED, mob));
                                            editor.putString("Driver_Code", jsonObject.getString("Driver_Code"));
                                            editor.putString("Drivername", SimpleCrypto.encrypt(SEED, jsonObject.getString("UserName")));
                                            editor.putString("dRIVERIDD", jsonObject.getString("DriverID"));
                                            editor.putString("sessionid", jsonObject.getString("Password"));
                                            editor.putString("passwordd", SimpleCrypto.encrypt(SEED, password));
                                            editor.putString("BranchCodee", jsonObject.getString("BranchCode"));
                                            editor.putString("apiurrlink", getString(R.string.apiurllink));
                                            editor.commit();

                                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                            final Intent intent = new Intent(getApplicationContext(), CP2.class);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).show();
                            } else {
                                new AlertDialog.Builder(LG1.this).setCancelable(false).setMessage(jsonObject.getString("Message")).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Only the password is cleared, so the user id stays for
                                        // the next attempt.
                                        login_user_password.setText("");
                                    }
                                }).show();
                            }
                        }
                    } catch (final Exception e) {
                        Log.e(e.toString(), "exceptinnn");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    Log.e(error.toString(), "exceptinnnpp");
                    System.out.println(error.toString() + "==errorislogin");
                    // Without this, the non-cancelable dialog would block the screen after a
                    // network error; no message is shown.
                    progress.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    Log.e(mob + "  " + deviceId, "devixceiddd");
                    params.put("Userid", phoneNumber.getText().toString().trim());
                    params.put("password", login_user_password.getText().toString().trim());
                    params.put("api_key", getString(R.string.apikey));
                    params.put("clip", deviceId);
                    return params;
                }
            };

            // 180000 ms is 180 s for the first attempt. With Volley's default single retry and
            // backoff multiplier of 1, the retry waits 180000 + 180000 × 1 = 360000 ms.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(policy);
            requestQueue.add(strRequest);
            // Shown after queuing; both listeners dismiss it, so it stays up until a reply or a
            // final error arrives.
            progress.show();
        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.e(e.toString(), "erxveddd");
                    if (new NetworkConnection().getConnection(LG1.this)) {
                        new DIC1(LG1.this, e.toString(), "LG1,after login").sendData();
                    }
                }
            });
        }
    }


}
