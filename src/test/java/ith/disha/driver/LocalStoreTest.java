/*
 * Checks DbHelper's rules for GPS points and image records against a Robolectric database. add()
 * stores a point with fixed duty details, and kilometres() reads back the distance column of the
 * rows getnewdata22 returns, in cursor order.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import ith.disha.driver.FRAGMENT.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the local store's rules for track points and image records. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own DbHelper on the
     * Robolectric application.
     */
    DbHelper store = new DbHelper(RuntimeEnvironment.getApplication());

    /**
     * Only latitude and longitude change between calls. Driver DRV001 and duty slip DS5001 stay
     * fixed, and the driver test relies on that.
     */
    private void add(String latitude, String longitude) {
        store.addlatitudeandlongitudee(latitude, longitude, "place", "5", "DRV001", "0", "0", "DS5001",
                "DEL01", "", "2026-12-17 10:00:00", "0", "0", "0", "gps");
    }

    private double[] kilometres() {
        Cursor cursor = store.getnewdata22();
        double[] values = new double[cursor.getCount()];
        while (cursor.moveToNext()) {
            // moveToNext starts before the first row, so getPosition() is 0 on the first row and
            // can index the array directly.
            values[cursor.getPosition()] = cursor.getDouble(cursor.getColumnIndex("kilometerr"));
        }
        cursor.close();
        return values;
    }

    @Test
    public void eachPointCarriesTheHaversineMetresFromThePreviousOne() {
        add("28.6000", "77.2000");
        add("28.6010", "77.2010");
        double[] km = kilometres();
        assertEquals(2, km.length);
        // The first point has no point before it, so its distance is zero.
        assertEquals(0.0, km[0], 0.0);
        // The value is in metres. 0.001 degrees of latitude is about 111.2 m, and 0.001 degrees of
        // longitude at 28.6 degrees is about 97.6 m, so the haversine result is close to 148.
        assertEquals(148.0, km[1], 0.5);
    }

    @Test
    public void aPointSharingTheLatitudeOrLongitudeOfThePreviousIsNotStored() {
        add("28.6000", "77.2000");
        add("28.6000", "77.2010");
        add("28.6010", "77.2000");
        // The second point shares the first point's latitude and the third shares its longitude,
        // so only the first row is expected.
        assertEquals(1, kilometres().length);
    }

    @Test
    public void sentPointsAreMarkedForTheirDriverOnly() {
        add("28.6000", "77.2000");
        add("28.6010", "77.2010");
        store.updatenewData("0,1", "DRV001");
        // This update names another driver, so it must not touch the points added for DRV001. The
        // test expects one row back from getnewdata("1").
        store.updatenewData("2", "DRV002");
        Cursor sent = store.getnewdata("1");
        assertEquals(1, sent.getCount());
        sent.close();
    }

    @Test
    public void imageRecordsAreFoundByTypeAndDeletedByIdAndDutySlip() {
        store.addimagepath("/p/1.jpg", "parking", "a", "DS5001", "jpg", "1.jpg");
        store.addimagepath("/p/2.jpg", "tool", "a", "DS5001", "jpg", "2.jpg");
        Cursor parking = store.getimagedata("parking");
        assertEquals(1, parking.getCount());
        parking.moveToFirst();
        assertEquals("/p/1.jpg", parking.getString(parking.getColumnIndex("imagepath")));
        parking.close();
        // A matching id with another duty slip deletes nothing, so both records remain.
        store.deleteimages("1", "DS5002");
        assertEquals(2, store.getimagedataall().getCount());
        // In a fresh store the first record inserted has id 1, so this call removes the parking
        // image and leaves the tool image.
        store.deleteimages("1", "DS5001");
        Cursor left = store.getimagedataall();
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("tool", left.getString(left.getColumnIndex("tyeimage")));
        left.close();
    }
}
