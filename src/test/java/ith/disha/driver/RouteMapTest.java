/*
 * Starts SMRA1, hands it a mocked GoogleMap, and checks what it draws: a green marker, a blue line
 * and a red marker, in that order and all at one point. Drawing needs location permission. The
 * second test grants it through the permission result instead of beforehand. The static map
 * factories are mocked only inside the try blocks, so every call that draws must happen there.
 */
package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import ith.disha.driver.ACTIVITY.SMRA1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the route map draws its points once the map is ready. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {

    @Test
    public void drawsAGreenStartABlueRouteAndARedEnd() {
        // Location is granted before setup here. The second test checks the request the screen
        // makes without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SMRA1 screen = Robolectric.buildActivity(SMRA1.class).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);

        // Play services would set up these factories and hand over the map; a stand-in plays its part.
        BitmapDescriptor green = mock(BitmapDescriptor.class);
        BitmapDescriptor red = mock(BitmapDescriptor.class);
        GoogleMap map = mock(GoogleMap.class);
        // CameraUpdateFactory throws unless Play services have initialised it, so it is mocked.
        // Both static mocks end with the try block.
        try (MockedStatic<CameraUpdateFactory> camera = mockStatic(CameraUpdateFactory.class);
             MockedStatic<BitmapDescriptorFactory> icons = mockStatic(BitmapDescriptorFactory.class)) {
            // The factory returns the green or red mock depending on the hue passed. Any other hue
            // gives null.
            icons.when(() -> BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).thenReturn(green);
            icons.when(() -> BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).thenReturn(red);
            screen.onMapReady(map);
        }

        ArgumentCaptor<MarkerOptions> markers = ArgumentCaptor.forClass(MarkerOptions.class);
        ArgumentCaptor<PolylineOptions> line = ArgumentCaptor.forClass(PolylineOptions.class);
        // InOrder checks the start marker, then the route line, then the end marker.
        InOrder order = inOrder(map);
        order.verify(map).addMarker(markers.capture());
        order.verify(map).addPolyline(line.capture());
        order.verify(map).addMarker(markers.capture());
        // All three positions are this point, so the route's first and last points are the same
        // place.
        LatLng point = new LatLng(28.62585, 77.10951);
        assertEquals(green, markers.getAllValues().get(0).getIcon());
        assertEquals(point, markers.getAllValues().get(0).getPosition());
        assertEquals(red, markers.getAllValues().get(1).getIcon());
        assertEquals(point, markers.getAllValues().get(1).getPosition());
        // The route line must be blue.
        assertEquals(Color.BLUE, line.getValue().getColor());
        assertEquals(point, line.getValue().getPoints().get(0));
    }

    @Test
    public void locationGrantedInTheDialogDrawsTheRoute() {
        // No permission is granted in this test, so setup requests location.
        SMRA1 screen = Robolectric.buildActivity(SMRA1.class).setup().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertEquals(location[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        GoogleMap map = mock(GoogleMap.class);
        try (MockedStatic<CameraUpdateFactory> camera = mockStatic(CameraUpdateFactory.class);
             MockedStatic<BitmapDescriptorFactory> icons = mockStatic(BitmapDescriptorFactory.class)) {
            screen.onMapReady(map);
            // Nothing is drawn while the permission is missing.
            verify(map, never()).addMarker(any());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
            // The result is delivered inside the try block because drawing after the grant uses
            // the mocked factories. 1234 is the request code passed.
            screen.onRequestPermissionsResult(1234, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // After the grant, the start and end markers are both drawn.
        verify(map, times(2)).addMarker(any());
    }
}
