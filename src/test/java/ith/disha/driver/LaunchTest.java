/*
 * Covers the four ways the launcher screen SPA1 can end. launch grants every permission in
 * StandIn.PERMISSIONS, advances the main looper and returns the class of the next screen: LG1 when
 * no Driver_Code is stored, NSA1 when one is. denyAll grants nothing, so Dexter opens its own
 * activity to prompt, and the test denies each permission there. Whether a rationale would be
 * shown separates a permanent denial, which offers the app's settings, from a plain one, which
 * closes the app.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.karumi.dexter.DexterActivity;

import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.NSA1;
import ith.disha.driver.ACTIVITY.SPA1;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the launcher screen asks for the permissions, then opens LG1 or NSA1, or the settings, or closes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Class<?> launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StandIn.PERMISSIONS);
        SPA1 splash = Robolectric.buildActivity(SPA1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until SPA1 has started its next screen, which may take background work beyond that
        // one second.
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return StandIn.target(next);
    }

    /** Starts SPA1 with nothing granted and answers the system's prompt with a denial of all. */
    private SPA1 denyAll(boolean askAgain) {
        Application app = RuntimeEnvironment.getApplication();
        for (String permission : StandIn.PERMISSIONS) {
            // false means no rationale is reported, which marks a denial the system will not ask
            // about again; true marks a plain denial.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        SPA1 splash = Robolectric.buildActivity(SPA1.class).setup().get();
        // Dexter asks for permissions from its own activity, so the intent SPA1 started is built
        // into a DexterActivity here.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Answers the request as the system would, with every permission denied.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void aPermanentDenialOffersTheAppsSettings() {
        SPA1 splash = denyAll(false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's details page through a package URI.
        assertEquals("package:ith.disha.driver", settings.getData().toString());
    }

    @Test
    public void aPlainDenialClosesTheApp() {
        SPA1 splash = denyAll(true);
        // Lets one second pass before checking that SPA1 closes without showing a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void opensLoginWhenNoDriverIsStored() throws Exception {
        assertEquals(LG1.class, launch());
    }

    @Test
    public void opensMainScreenForAStoredDriver() throws Exception {
        // A stored Driver_Code sends the launch to NSA1 instead of LG1.
        StandIn.preferences().edit().putString("Driver_Code", "DRV001").commit();
        assertEquals(NSA1.class, launch());
    }
}
