/*
 * Receives GPS fixes and starts a ReverseGeocodeTask for each one. It cancels any task still in
 * flight, so only the latest fix delivers a result. Provider status events are ignored.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

public class LocationUpdateListener implements LocationListener {

    public ReverseGeocodeTask currentTask;
    public Context context;
    public LocationHelper.LocationResultCallback callback;

    public LocationUpdateListener(Context context) {
        this.context = context;

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("LocationListener", "onLocationChanged() called with: " + "location = [" + location + "]");
        // Fixes are dropped when no callback was attached or the location is null.
        if (callback == null || location == null) return;

        // A task cancelled through AsyncTask does not run onPostExecute, so a stale address never
        // reaches the callback.
        if (currentTask != null) currentTask.cancel(true);


        currentTask = new ReverseGeocodeTask(callback, context);
        currentTask.execute(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
