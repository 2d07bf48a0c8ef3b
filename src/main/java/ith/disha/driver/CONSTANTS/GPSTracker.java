/*
 * Callers build a GPSTracker, check canGetLocation, and only then read the coordinate getters,
 * which use the stored fix without a null check. When canGetLocation is false they can call
 * showSettingsAlert instead. Everything is decided in the constructor: onLocationChanged ignores
 * updates, so the fix an instance holds never changes after construction.
 */
package ith.disha.driver.CONSTANTS;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The phone's location through LocationManager: GPS when it is on, else the network. Each
 * instance takes the last known fix of that provider and asks it for one fresh fix, which the
 * next instance finds.
 */
public class GPSTracker implements LocationListener {
    Context context;
    Location location;
    LocationManager locationManager;

    public GPSTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With neither fine nor coarse location granted, the constructor returns with no fix, so
        // canGetLocation is false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // GPS is tried first. The network provider is used only when GPS is off or has no last
        // fix. For example, with GPS on but no fix, both providers are asked for a single update
        // and the network's last fix is kept.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
                // The update is delivered on the main looper, so the constructor does not need a
                // looper on the calling thread.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Throws NullPointerException when canGetLocation is false; the same holds for every getter
     * below.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getaccuracy() {
        return location.getAccuracy();
    }

    public double getaltitude() {
        return location.getAltitude();
    }

    public float getspeed() {
        return location.getSpeed();
    }

    public String getprovider() {
        return location.getProvider();
    }

    /**
     * Offers the location settings, since no provider is on or none has a fix yet.
     */
    public void showSettingsAlert() {
        // Needs an activity context, since an AlertDialog cannot be shown from the application
        // context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
