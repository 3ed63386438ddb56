/*
 * Starts location tracking for an activity. It checks location permissions and asks for them if
 * missing, requires a network connection, then registers a LocationUpdateListener for GPS updates.
 * The callback field is copied into that listener during requestLocation, so it has to be set
 * before the call. A last-known-location request is also made, with a success listener that does
 * nothing.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.prefs.AppSettings;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class LocationHelper {

    public final Activity activity;
    public LocationResultCallback callback;
    public Context context;
    public LocationUpdateListener locationListener;

    public LocationHelper(Activity activity) {
        this.context = this.activity = activity;
    }


    public void requestLocation() {
        Log.d("LocationHelper", "onCreate() called");

        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Both fine and coarse permission must be held. If either is missing, this call only asks
        // for them (on API 23 and later, with request code 1111) and registers nothing.
        if (!(granted && coarseGranted)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1111);
            }
            return;
        }

        // Without a network connection, as reported by AppSettings, no updates are registered.
        if (!AppSettings.isNetworkConnected(context)) return;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Each call builds a fresh listener and stores it in the field, handing it the callback
        // set at this moment.
        locationListener = new LocationUpdateListener(context);
        locationListener.callback = callback;
        // Asks for GPS fixes at most every 5000 ms, and only after the device moves at least 10
        // metres.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);

        // One-off call on the location client; an empty listener is attached to the resulting task
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);
        Task<Location> task = locationClient.getLastLocation();
        OnSuccessListener<Location> successListener = new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
            }
        };
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(mainExecutor, successListener);
    }

    /**
     * Has no methods. ReverseGeocodeTask casts the object to CompassActivity to deliver its
     * result.
     */
    public interface LocationResultCallback {

    }

}
