/*
 * Drives the expired-password path end to end. logInExpired logs in with an expired account,
 * accepts the expiry message, checks that CP2 is opened and DRV003 stored, and builds CP2 from
 * that intent. enter fills both fields and presses the button. One test expects NSA1 next and
 * checks that the old password is refused and the new one accepted. The other expects a mismatch
 * to keep the driver on CP2.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import ith.disha.driver.ACTIVITY.CP2;
import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.NSA1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a driver whose password has expired sets a new one on CP2. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private CP2 logInExpired() throws Exception {
        LG1 login = StandIn.logIn("amit", "amit@123");
        // The log-in answer for this account is an expiry message shown in a dialog, and its OK
        // button leads on to CP2.
        assertTrue(shadowOf(StandIn.message()).getMessage().toString().contains("Your password has expired"));
        StandIn.message().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CP2.class, StandIn.target(next));
        assertEquals("DRV003", StandIn.preferences().getString("Driver_Code", ""));
        return Robolectric.buildActivity(CP2.class, next).setup().get();
    }

    private void enter(CP2 screen, String password, String confirmation) {
        ((EditText) screen.findViewById(R.id.new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password)).setText(confirmation);
        screen.findViewById(R.id.change_password_btn).performClick();
    }

    @Test
    public void anExpiredDriverSetsANewPasswordAndLogsInWithIt() throws Exception {
        CP2 screen = logInExpired();
        enter(screen, "amit@456", "amit@456");
        // Waits for the Change_Password response to arrive and open NSA1.
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NSA1.class, StandIn.target(shadowOf(screen).getNextStartedActivity()));
        assertTrue(screen.isFinishing());

        LG1 old = StandIn.logIn("amit", "amit@123");
        assertEquals("Invalid user id or password", shadowOf(StandIn.message()).getMessage().toString());
        StandIn.message().dismiss();
        LG1 again = StandIn.logIn("amit", "amit@456");
        assertEquals(NSA1.class, StandIn.target(shadowOf(again).getNextStartedActivity()));
        // The refused log-in opened no screen.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void passwordsThatDifferSendNothing() throws Exception {
        CP2 screen = logInExpired();
        enter(screen, "amit@456", "amit@789");
        assertEquals("Passwords do not match", ((EditText) screen.findViewById(R.id.confirm_password)).getError().toString());
        // Gives any request time to answer. The mismatch stops the click before changePassword, so
        // nothing is started and CP2 stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
