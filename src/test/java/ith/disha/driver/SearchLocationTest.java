/*
 * Clicks through Loctaion to SearchLocationActivity1, types a place and searches, with a shadowed
 * Geocoder that knows only India Gate. A found place must land in three preferences keys and a
 * toast, and the screen must close. An unknown or blank name must leave the screen open.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import ith.disha.driver.ACTIVITY.Loctaion;
import ith.disha.driver.ACTIVITY.SearchLocationActivity1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Job 9: Loctaion opens the search, which stores the place where BLF1 reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchLocationTest.PhoneGeocoder.class)
public class SearchLocationTest {

    /** Stands in for the phone's geocoder: it knows one place. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Matches the name while ignoring case. For any other name it returns an empty list, not
         * null.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (name.equalsIgnoreCase("India Gate")) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, "India Gate, Rajpath, New Delhi");
                address.setLatitude(28.6129);
                address.setLongitude(77.2295);
                found.add(address);
            }
            return found;
        }
    }

    private SearchLocationActivity1 search(String name) {
        Loctaion start = Robolectric.buildActivity(Loctaion.class).setup().get();
        // The button finishes Loctaion and starts the search screen with an intent that the next
        // lines hand over.
        start.findViewById(R.id.btn_click).performClick();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        // Building from Loctaion's intent gives the search screen whatever extras it carries.
        SearchLocationActivity1 screen = Robolectric.buildActivity(SearchLocationActivity1.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.search_text)).setText(name);
        screen.findViewById(R.id.search_btn).performClick();
        return screen;
    }

    @Test
    public void aFoundPlaceIsStoredForTheDutyList() {
        SearchLocationActivity1 screen = search("India Gate");
        SharedPreferences preferences = StandIn.preferences();
        assertEquals("India Gate, Rajpath, New Delhi", preferences.getString("searcheddatadrop", ""));
        // The coordinates are stored as strings of the address's doubles.
        assertEquals("28.6129", preferences.getString("latdrop", ""));
        assertEquals("77.2295", preferences.getString("longdrop", ""));
        // The toast shows the first address line.
        assertEquals("India Gate, Rajpath, New Delhi", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownNameShowsAMessageAndTheScreenStays() {
        SearchLocationActivity1 screen = search("Nowhere Street");
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Nothing is stored when the geocoder finds nothing.
        assertTrue(StandIn.preferences().getAll().isEmpty());
    }

    @Test
    public void anEmptyNameShowsItsErrorOnTheField() {
        // A single space counts as empty, so the field shows its error.
        SearchLocationActivity1 screen = search(" ");
        assertEquals("Enter a location", ((EditText) screen.findViewById(R.id.search_text)).getError().toString());
        assertFalse(screen.isFinishing());
    }
}
