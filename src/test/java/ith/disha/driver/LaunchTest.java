package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.NSA1;
import ith.disha.driver.ACTIVITY.SPA1;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher screen asks for the permissions, then opens LG1 or NSA1. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Class<?> launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StandIn.PERMISSIONS);
        SPA1 splash = Robolectric.buildActivity(SPA1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return StandIn.target(next);
    }

    @Test
    public void opensLoginWhenNoDriverIsStored() throws Exception {
        assertEquals(LG1.class, launch());
    }

    @Test
    public void opensMainScreenForAStoredDriver() throws Exception {
        StandIn.preferences().edit().putString("Driver_Code", "DRV001").commit();
        assertEquals(NSA1.class, launch());
    }
}
