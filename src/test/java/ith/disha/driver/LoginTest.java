package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.MAA1;
import ith.disha.driver.ACTIVITY.NSA1;
import ith.disha.driver.ACTIVITY.SimpleCrypto;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2, logging in through LG1, and job 13, an error report from a screen's catch block. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * before() starts the stub server on a free port, passes that port to StubNames.pointAt and
     * grants the permissions; after() stops the server. Each test therefore sees fresh sessions
     * and reports.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void rightPasswordStoresTheDriverAndOpensTheMainScreen() throws Exception {
        LG1 login = StandIn.logIn("ravi", "ravi@123");
        assertEquals(NSA1.class, StandIn.target(shadowOf(login).getNextStartedActivity()));
        SharedPreferences preferences = StandIn.preferences();
        assertEquals("DRV001", preferences.getString("Driver_Code", ""));
        assertEquals("DEL01", preferences.getString("BranchCodee", ""));
        // The stored session id must be the one the server issued under "101", read back from its
        // sessions map.
        assertEquals(standIn.server.sessions.get("101"), preferences.getString("sessionid", ""));
        // Mobile, name and password are stored encrypted with LG1.SEED. The next line checks that
        // the password is not kept as plain text.
        assertEquals(SimpleCrypto.encrypt(LG1.SEED, "ravi"), preferences.getString("DriverMobile", ""));
        assertEquals(SimpleCrypto.encrypt(LG1.SEED, "Ravi Kumar"), preferences.getString("Drivername", ""));
        assertNotEquals("ravi@123", preferences.getString("passwordd", ""));
        assertEquals(SimpleCrypto.encrypt(LG1.SEED, "ravi@123"), preferences.getString("passwordd", ""));
        assertEquals("https://driverapp.example/serviceSMS.asmx/", preferences.getString("apiurrlink", ""));
        assertEquals("Version : 1.0", ((android.widget.TextView) login.findViewById(R.id.versionn)).getText().toString());
    }

    @Test
    public void belowAndroid10WithoutPhoneStateItAsksForItAndLogsInOnceGranted() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the telephony service a device id before LG1 starts, so a read after the grant
        // returns a value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Denies READ_PHONE_STATE and sets SDK_INT to 28 only while these steps run. SDK_INT is
        // restored even if an assertion fails.
        StandIn.onAndroid9WithoutPhoneState(() -> {
            LG1 login = Robolectric.buildActivity(LG1.class).setup().get();
            assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
            // Consumes this intent so that the later getNextStartedActivity returns the main
            // screen.
            shadowOf(login).getNextStartedActivity(); // the permission dialog
            // The grant goes into the shadow before the result is delivered, so a permission check
            // made while handling the result already sees it granted.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            login.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            StandIn.logIn(login, "ravi", "ravi@123");
            assertEquals(NSA1.class, StandIn.target(shadowOf(login).getNextStartedActivity()));
        });
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsThePassword() throws Exception {
        LG1 login = StandIn.logIn("ravi", "wrong");
        assertEquals("Invalid user id or password", shadowOf(StandIn.message()).getMessage().toString());
        StandIn.message().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so it must run before the password field
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) login.findViewById(R.id.login_user_password)).getText().toString());
        // A failed login must leave nothing in the preferences file that StandIn.preferences()
        // opens.
        assertTrue(StandIn.preferences().getAll().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyUserIdShowsItsErrorAndSendsNothing() throws Exception {
        LG1 login = Robolectric.buildActivity(LG1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_password)).setText("ravi@123");
        login.findViewById(R.id.login_verify_btn).performClick();
        assertEquals("Enter User Id", ((EditText) login.findViewById(R.id.login_user_mobile)).getError().toString());
        // Gives any background request time to reach the server, so a request sent despite the
        // error would show up in sessions.
        Thread.sleep(300);
        assertTrue(standIn.server.sessions.isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aScreensCaughtExceptionReachesTheServerAsAReport() throws Exception {
        // commit() writes at once, so the driver code is present before MAA1 starts and builds its
        // report.
        StandIn.preferences().edit().putString("Driver_Code", "DRV001").commit();
        // No media store answers, so MAA1's query fails and its catch block reports it.
        MediaStoreStandIn.install((Object[][]) null);
        Robolectric.buildActivity(MAA1.class).setup();
        // The report arrives in the background, so the looper runs until the server holds one.
        StandIn.idleUntil(() -> !standIn.server.reports.isEmpty());
        Map<String, String> report = standIn.server.reports.get(0);
        assertTrue(report.get("ExceptionText"), report.get("ExceptionText").contains("Exception"));
        // PageName is expected to end with a comma and the failing method.
        assertTrue(report.get("PageName").endsWith(",onCreate"));
        assertEquals("DRV001", report.get("Driver_Code"));
    }
}
