package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Reads the last known fix once, when constructed. canGetLocation is true when GPS or the network
 * provider is on; location stays null when neither has a fix or the permission is missing.
 */
public class LocationTracker {

    public final Activity activity;
    public boolean canGetLocation;
    public Location location;

    public LocationTracker(Activity activity) {
        this.activity = activity;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            canGetLocation = true;
            try {
                // The newest fix of the providers that are on is kept.
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (location == null || fix.getTime() > location.getTime())) location = fix;
            } catch (SecurityException e) {
                // The permission request is still pending, so no fix can be read yet.
            }
        }
    }

    /**
     * Offers the location settings, since no provider is on.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(activity)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
