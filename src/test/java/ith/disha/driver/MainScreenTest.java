/*
 * Logs in through LG1 and opens NSA1 with the intent LG1 started. It then checks the duty list the
 * stub server returns, the tracking service NSA1 starts, and the logout that follows when the
 * server no longer knows the session. Each test starts with the phone's GPS switched on at a fixed
 * place, set in setUp.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ith.disha.driver.ACTIVITY.LG1;
import ith.disha.driver.ACTIVITY.LWSA1;
import ith.disha.driver.ACTIVITY.NSA1;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4, the main screen, and job 5, its duty list. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Switches GPS on with a 5 m fix before any screen starts.
        StandIn.placePhoneAt(28.6315, 77.2167);
    }

    private NSA1 logIn(String user, String password) throws Exception {
        LG1 login = StandIn.logIn(user, password);
        // NSA1 is built from LG1's own intent, so it gets whatever extras LG1 put there.
        return StandIn.openMain(shadowOf(login).getNextStartedActivity());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDriversDutiesAndStartsTracking() throws Exception {
        NSA1 main = logIn("ravi", "ravi@123");
        // Tracking must be the first service NSA1 starts.
        assertEquals(LWSA1.class, StandIn.target(shadowOf(main).getNextStartedService()));
        RecyclerView list = main.findViewById(R.id.booking_details_recycler_view);
        // The list gets its adapter only after the server answers, so the looper runs until the
        // adapter is set.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no rows until it is measured and laid out. Without this step
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second of the two duties.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("John Mathew", text(row, R.id.tv_customername));
        assertEquals("DS5002", text(row, R.id.bookingno));
        assertEquals("18:45", text(row, R.id.tv_datetime));
        assertEquals("18/12/2026", text(row, R.id.calenderdate));
        assertEquals("IGI Airport Terminal 3", text(row, R.id.fromlocation));
        assertEquals("DL1CA1234", text(row, R.id.carttype));
        assertEquals(View.GONE, main.findViewById(R.id.empty_image).getVisibility());
    }

    @Test
    public void aDriverWithNoDutiesSeesTheEmptyCard() throws Exception {
        NSA1 main = logIn("sunil", "sunil@123");
        // The test expects sunil to have no duties, so the empty card shows and the list is
        // hidden.
        StandIn.idleUntil(() -> main.findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.booking_details_recycler_view).getVisibility());
    }

    @Test
    public void anUnknownSessionLogsTheDriverOut() throws Exception {
        LG1 login = StandIn.logIn("ravi", "ravi@123");
        // Replacing the server's session for "101" after login makes the id LG1 stored unknown to
        // the server.
        standIn.server.sessions.put("101", "a later session");
        NSA1 main = StandIn.openMain(shadowOf(login).getNextStartedActivity());
        // Discards the tracking service start, which this test does not check.
        shadowOf(main).getNextStartedService();
        StandIn.idleUntil(() -> StandIn.message() != null);
        assertEquals("Invalid session", shadowOf(StandIn.message()).getMessage().toString());
        StandIn.message().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out must clear preferences, stop LWSA1, open LG1 and finish NSA1.
        assertTrue(StandIn.preferences().getAll().isEmpty());
        assertEquals(LWSA1.class, StandIn.target(shadowOf(main).getNextStoppedService()));
        assertEquals(LG1.class, StandIn.target(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }
}
