/*
 * Checks the LWSA1 tracking service under Robolectric. Each 10 s advance of the main looper should
 * store the phone's fix, with its geocoded address, in DbHelper. Points for the duty slip code
 * held in the preference newtextiddd are uploaded to the StandIn server and then marked sent.
 * setUp logs in and places the phone, and startService gives the geocoder one address, so every
 * test starts from the same point and place. Tests then tick, wait for background work with
 * StandIn.idleUntil, and read the store through rows.
 */
package ith.disha.driver.ACTIVITY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.location.Address;
import android.os.Looper;

import ith.disha.driver.StandIn;
import ith.disha.driver.FRAGMENT.DbHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 6: the tracking service records the car's position every 10 s and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @Rule
    public final StandIn standIn = new StandIn();
    DbHelper store;
    /**
     * One address with three lines, which the service joins with commas into the stored location
     * text.
     */
    List<Address> addresses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIn.logIn("ravi", "ravi@123");
        StandIn.placePhoneAt(28.6315, 77.2167);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Janpath");
        address.setAddressLine(1, "New Delhi");
        address.setAddressLine(2, "India");
        addresses.add(address);
        store = new DbHelper(RuntimeEnvironment.getApplication());
    }

    private ServiceController<LWSA1> startService() {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LWSA1> service = Robolectric.buildService(LWSA1.class).create().startCommand(0, 1);
        // Set right after create and before any tick, so the first recorded point already gets
        // this address.
        shadowOf(service.get().geocoder).setFromLocation(addresses);
        return service;
    }

    private void tick() {
        // Moves the main looper's clock 10 s, one recording interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private int rows(Cursor cursor) {
        // Counts and then closes the cursor, so polling inside idleUntil does not leave cursors
        // open.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void aTickStoresThePointWithItsAddressDriverAndBranch() {
        startService();
        tick();
        Cursor cursor = store.getnewdata22();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("28.6315", cursor.getString(cursor.getColumnIndex("latitude")));
        assertEquals("77.2167", cursor.getString(cursor.getColumnIndex("longitude")));
        assertEquals("Janpath,New Delhi,India", cursor.getString(cursor.getColumnIndex("location")));
        assertEquals("DRV001", cursor.getString(cursor.getColumnIndex("useridd")));
        assertEquals("DEL01", cursor.getString(cursor.getColumnIndex("branchcode")));
        cursor.close();
        // No duty slip code is stored in this test, so nothing is uploaded.
        assertTrue(standIn.server.points.isEmpty());
    }

    @Test
    public void pendingPointsOfADutyAreSentOnceAndMarked() throws Exception {
        StandIn.preferences().edit().putString("newtextiddd", "DS5001").commit();
        startService();
        tick();
        StandIn.idleUntil(() -> standIn.server.points.size() == 1);
        Map<String, String> point = standIn.server.points.get(0);
        assertEquals("DS5001", point.get("Duty_Slip_Code"));
        assertEquals("28.6315", point.get("latitude"));
        assertEquals("Janpath,New Delhi,India", point.get("location"));
        // getnewdata takes the sent flag: "1" lists sent points and "0" lists pending ones.
        StandIn.idleUntil(() -> rows(store.getnewdata("1")) == 1);
        assertEquals(0, rows(store.getnewdata("0")));

        StandIn.placePhoneAt(28.6330, 77.2190);
        tick();
        StandIn.idleUntil(() -> standIn.server.points.size() == 2);
        // The moved fix 28.6330 is sent as "28.633", the text String.valueOf gives for that
        // double.
        assertEquals("28.633", standIn.server.points.get(1).get("latitude"));
        StandIn.idleUntil(() -> rows(store.getnewdata("1")) == 2);
        // The sleep and idle give any extra upload time to run. The count staying at 2 shows that
        // marked points are not sent again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, standIn.server.points.size());
    }

    @Test
    public void aRejectedUploadLeavesItsPointsToBeSentAgain() throws Exception {
        // A stale session id makes the server reject the upload.
        StandIn.preferences().edit().putString("newtextiddd", "DS5001").putString("sessionid", "stale").commit();
        startService();
        tick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(standIn.server.points.isEmpty());
        // The rejected point stays pending.
        assertEquals(1, rows(store.getnewdata("0")));
    }

    @Test
    public void aStoppedServiceRecordsNothingMore() {
        // Destroyed before the first tick, so no interval runs.
        startService().destroy();
        tick();
        assertEquals(0, rows(store.getnewdata22()));
    }

    @Test
    public void nothingIsStoredOrSentWhileFinaldataIs8() throws Exception {
        // A finaldata of "8" blocks both recording and upload across two ticks.
        StandIn.preferences().edit().putString("newtextiddd", "DS5001").putString("finaldata", "8").commit();
        startService();
        tick();
        tick();
        Thread.sleep(300);
        assertEquals(0, rows(store.getnewdata22()));
        assertTrue(standIn.server.points.isEmpty());
    }

    @Test
    public void belowAndroid10WithoutPhoneStateItStillRecords() throws Throwable {
        // Starts the service as on Android 9 without READ_PHONE_STATE; one point is still stored.
        StandIn.onAndroid9WithoutPhoneState(this::startService);
        tick();
        assertEquals(1, rows(store.getnewdata22()));
    }
}
