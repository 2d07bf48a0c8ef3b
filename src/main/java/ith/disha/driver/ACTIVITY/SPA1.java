package ith.disha.driver.ACTIVITY;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.R;

import java.util.List;

/**
 * Splash screen: plays the logo animation and asks for the permissions the app needs. It then
 * opens LG1 when no driver code is stored and NSA1 otherwise.
 */
public class SPA1 extends AppCompatActivity
{

    static final String PREF_MOBILE = "mobileNumber";
    static final String PREF_ID = "id";
    private static final String TAG = SPA1.class.getSimpleName();
    ImageView logo, middleCircle, lastCircle;
    TextView txt_driver;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        try {

            // The driver code is read from the preferences file named "8"; whatever writes
            // Driver_Code must use the same name.
            preferences = getApplicationContext().getSharedPreferences("8", MODE_PRIVATE);

            logo = findViewById(R.id.splash_main_logo);
            middleCircle = findViewById(R.id.splash_middle_circle);
            lastCircle = findViewById(R.id.splash_last_circle);
            txt_driver=findViewById(R.id.txt_driver);

            logo.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500);
            txt_driver.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500);
            // The middle circle fades in 500 ms after start and the last circle 300 ms later, at
            // 800 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    middleCircle.animate().alpha(1.0f).setDuration(500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastCircle.animate().alpha(1.0f).setDuration(500);

                        }
                    },  300);
                }
            }, 500);
            // Runs at once rather than after the animations, so the permission prompt can appear
            // over them.
            requestAppPermissions();
        }
        catch (final Exception e) {
            // Failures are reported only when getConnection returns true, otherwise they are
            // dropped. The second DIC1 argument is the exception text and the third labels where
            // it came from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(SPA1.this)) {
                        new DIC1(SPA1.this, e.toString(), "SPA1,onCreate").sendData();
                    }
                }
            });
        }
    }



    private void requestAppPermissions() {
        try {
            // From Android 13 (API 33) READ_MEDIA_IMAGES is requested in place of the external
            // storage permissions, which no longer cover images there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // onSameThread delivers the listener callbacks on the calling thread, here the
                // main thread, which the Handler and dialog created inside them rely on.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.VIBRATE,
                                Manifest.permission.CAMERA,
                                android.Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_PHONE_STATE
                        )
                        .withListener(new MultiplePermissionsListener() {
                            // All granted: continue after 1 s. Any permanently denied: send the
                            // user to settings, since the system prompt will not show again.
                            // Otherwise the splash closes after 1 s.
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted or not
                                if (report.areAllPermissionsGranted()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            moveAhead();
                                        }
                                    }, 1000);
                                }
                                // check for permanent denial of any permission
                                else if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showSettingsDialog();
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Goes straight back to the system prompt without showing an
                                // explanation first.
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
            } else {
                // Below Android 13 the storage permissions are requested instead of
                // READ_MEDIA_IMAGES. INTERNET is listed only in the other branch.
                Dexter.withActivity(this)
                        .withPermissions(

                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.VIBRATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_PHONE_STATE
                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted or not
                                if (report.areAllPermissionsGranted()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            moveAhead();
                                        }
                                    }, 1000);
                                }
                                // check for permanent denial of any permission
                                else if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showSettingsDialog();
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
            }

        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(SPA1.this)) {
                        new DIC1(getApplicationContext(), e.toString(), "SPA1,requepermissionst").sendData();
                    }
                }

            });
        }
    }

    /**
     * A missing Driver_Code reads as empty, so a first launch goes to LG1. With the 1 s delay
     * before this call and the 2 s sleep, the next screen opens about 3 s after the permissions
     * are granted.
     */
    private void moveAhead() {
        try {
            if(preferences.getString("Driver_Code","").equalsIgnoreCase(""))
            {
                // Sleeps on its own thread so the main thread stays free; any exception inside is
                // caught and ignored.
                Thread logoTimer = new Thread() {
                    public void run() {
                        try {
                            sleep(2000);
                            Intent i = new Intent(getBaseContext(), LG1.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            // Closing the splash keeps Back from returning to it.
                            finish();
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        }
                        catch (Exception e)
                        {

                        }
                    }
                };
                logoTimer.start();
            }
            else
            {
                Thread logoTimer = new Thread() {
                    public void run() {
                        try {
                            sleep(2000);
                            Intent i = new Intent(getBaseContext(), NSA1.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        }
                        catch (Exception e)
                        {

                        }
                    }
                };
                logoTimer.start();
            }

        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(SPA1.this)) {
                        new DIC1(SPA1.this, e.toString(), "SPA1,movahead").sendData();
                    }
                }
            });
        }
    }

    /**
     * Shown when a permission was permanently denied. Cancel closes the splash after 1 s.
     */
    private void showSettingsDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    openSettings();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            });
            builder.show();
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(SPA1.this)) {
                        new DIC1(getApplicationContext(), e.toString(), "SPA1,showsuccessdialog").sendData();
                    }
                }
            });

        }
    }

    private void openSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // Request code 101 must match the check in onActivityResult.
            startActivityForResult(intent, 101);
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(SPA1.this)) {
                        new DIC1(SPA1.this, e.toString(), "SPA1,opensettings").sendData();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen re-runs the permission check, so grants made there
        // are picked up. Other request codes are ignored.
        if (requestCode == 101) {
            requestAppPermissions();
        }
    }

}
