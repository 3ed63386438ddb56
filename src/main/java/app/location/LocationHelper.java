package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import c.e.b.b.d.m.l.l;
import c.e.b.b.h.u;
import c.e.b.b.l.n;
import c.e.b.b.l.p;
import c.e.b.b.l.r;
import c.e.b.b.l.s;

import java.util.concurrent.Executor;

public class LocationHelper {

    public final Activity activity;
    public LocationResultCallback callback;
    public Context context;
    public LocationUpdateListener locationListener;

    public LocationHelper(Activity activity) {
        // The same activity serves as both the Context and the permission requester.
        this.context = this.activity = activity;
    }


    /**
     * Set callback before calling this; its current value is copied into the new listener.
     */
    public void requestLocation() {
        Log.d("LocationHelper", "onCreate() called");

        boolean granted = b.i.c.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseGranted = b.i.c.a_2.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Both fine and coarse permission are required; otherwise nothing is registered.
        if (!(granted && coarseGranted)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 no request is made, and the method simply returns.
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1111);
            }
            return;
        }

        if (!b.w.a_2.u(context)) return;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        locationListener = new LocationUpdateListener(context);
        locationListener.callback = callback;
        // Updates come from GPS at most every 5000 ms and 10 m; needs a Looper thread such as the
        // main thread.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);

        // One-off call on the location client; an empty listener is attached to the resulting task
        c.e.b.b.d.m.a_2<c.e.b.b.d.m.a_2.c_2.c_3> locationApi = c.e.b.b.h.b_2.a;
        c.e.b.b.h.a_2 locationClient = new c.e.b.b.h.a_2(context);
        l.a_2 callBuilder = new l.a_2<>(null);
        callBuilder.a = new u(locationClient);
        callBuilder.d = 2414;
        r task = locationClient.b(0, callBuilder.a());
        c.e.b.b.l.d_2 successListener = new c.e.b.b.l.d_2<Location>() {
        };
        Executor mainExecutor = c.e.b.b.l.g_2.a;
        p listenerQueue = task.b;
        int taskConstant = s.a;
        listenerQueue.a(new n<>(mainExecutor, successListener));
        task.g();
    }

    public interface LocationResultCallback {

    }

}
