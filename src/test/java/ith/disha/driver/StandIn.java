package ith.disha.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.NSA1;
import ith.disha.driver.R;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.function.ThrowingRunnable;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubNames;
import stubs.StubServer;

/**
 * What the tests share: as a rule, the stand-in server, reached through the app's own addresses,
 * and a phone with an id and the permissions that SPA1 asks for.
 */
public final class StandIn extends ExternalResource {
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE, Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE};

    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = StubServer.start(0, Paths.get("stubs/data.txt"));
        StubNames.pointAt(server.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("8", 0);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in through LG1 as a driver does, and runs until LG1 has opened a screen or shown a message. */
    public static LG1 logIn(String user, String password) throws InterruptedException {
        return logIn(Robolectric.buildActivity(LG1.class).setup().get(), user, password);
    }

    public static LG1 logIn(LG1 login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_user_mobile)).setText(user);
        ((EditText) login.findViewById(R.id.login_user_password)).setText(password);
        login.findViewById(R.id.login_verify_btn).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || message() != null);
        return login;
    }

    /** The message dialog on show, if any: a dialog other than "Please Wait...". */
    public static AlertDialog message() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Runs the steps on a phone below Android 10 (SDK 28) that has not granted READ_PHONE_STATE. */
    public static void onAndroid9WithoutPhoneState(ThrowingRunnable steps) throws Throwable {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            steps.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Turns the phone's GPS on with a fix at the given place. */
    public static void placePhoneAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    public static Class<?> target(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    public static NSA1 openMain(Intent intent) {
        return Robolectric.buildActivity(NSA1.class, intent).setup().get();
    }
}
