/*
 * Drives the dashboard and compass screens through Robolectric shadows instead of a device.
 * openCompass grants the location permissions and sets the GPS provider, network and sensors on an
 * activity that is built but not yet created, and only then runs its lifecycle, so those settings
 * are in place when the screen starts. Sensor readings are pushed with send through the activity's
 * own sensor manager, and GPS fixes go through the shadow location manager, with the geocoder
 * answered by ShadowAddressGeocoder. Text views are read back to check what the user sees.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalverix.numberlocation.Activity.CompassActivity;
import com.dalverix.numberlocation.Activity.DashboardActivity;
import com.dalverix.numberlocation.Activity.FindAddressActivity;
import com.dalverix.numberlocation.Activity.HomeActivity;
import com.dalverix.numberlocation.Activity.LiveLocAddressActivity;
import com.dalverix.numberlocation.Activity.WeatherActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardCompassTest {

    @Test
    public void dashboardTilesOpenTheirScreensAndBackGoesHome() {
        // setup() runs create, start and resume, so the tiles' click handlers are attached before
        // the loop clicks them.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // tiles and screens are matched by index, so both arrays must keep the same length and
        // order; getNextStartedActivity takes each intent off the queue, so every click is checked
        // only against the screen it opened.
        int[] tiles = {R.id.iv_compass, R.id.iv_liveweather, R.id.iv_livelocation, R.id.iv_findaddress};
        Class<?>[] screens = {CompassActivity.class, WeatherActivity.class, LiveLocAddressActivity.class, FindAddressActivity.class};
        for (int k = 0; k < tiles.length; k++) {
            activity.findViewById(tiles[k]).performClick();
            assertEquals(screens[k].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Back is expected to start HomeActivity explicitly rather than only close the screen.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sensorReadingsTurnTheCompass() {
        CompassActivity activity = openCompass(true, true).get();
        // Events are sent through the same manager the activity's listener holds, so the shadow
        // delivers them to that listener.
        SensorManager sensorManager = activity.sensorListener.sensorManager;
        // Lying flat, with magnetic north to the device's left: its top points east.
        send(sensorManager, Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(sensorManager, Sensor.TYPE_MAGNETIC_FIELD, -22f, 0f, -40f);
        // A half-degree tolerance absorbs rounding in the rotation maths.
        assertEquals(90f, activity.compassView.azimuth, 0.5f);
        // North to the right: west, which is 270 and not -90.
        send(sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 22f, 0f, -40f);
        assertEquals(270f, activity.compassView.azimuth, 0.5f);
    }

    /** Answers every reverse geocoding with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        /**
         * Static, so it is shared by every Geocoder instance; a test sets it before the activity
         * starts, and the shadow returns this very list, or null if unset, for any coordinates and
         * any maxResults.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = ShadowAddressGeocoder.class)
    public void gpsFixShowsCoordinatesAndAddress() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Rajpath, New Delhi");
        ShadowAddressGeocoder.addresses = Collections.singletonList(address);
        // Makes AsyncTask work run at once on the thread that executes it, so no background pool
        // has to be awaited before the text is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CompassActivity activity = openCompass(true, true).get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.209);
        // simulateLocation hands the fix to the listeners registered for the GPS provider; the
        // idle that follows runs whatever those updates post to the main thread.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Rajpath, New Delhi", ((TextView) activity.findViewById(R.id.txt_address)).getText().toString());
        // assertShows checks only the heading prefix and that the decimal appears, so extra digits
        // after the number still pass; txt_altitude is expected to carry the latitude.
        assertShows(activity, R.id.txt_altitude, "Latitude\n", "28.6139");
        assertShows(activity, R.id.txt_longitude, "Longitude\n", "77.209");

        // That fix is stored and shows at the next start, before any new fix.
        CompassActivity next = openCompass(true, true).get();
        assertEquals("1 Rajpath, New Delhi", ((TextView) next.findViewById(R.id.txt_address)).getText().toString());
        assertShows(next, R.id.txt_altitude, "Latitude\n", "28.6139");
        assertShows(next, R.id.txt_longitude, "Longitude\n", "77.209");
    }

    @Test
    public void gpsOffPromptsForSettingsAndOfflineShowsToast() {
        CompassActivity activity = openCompass(false, true).get();
        // getLatestDialog returns the last dialog shown anywhere in the test, here the GPS prompt
        // shown during start.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The positive button is expected to start the location settings screen for a result; the
        // idle lets any posted click handling run first.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Clearing the dialog record means the null check below can only see a dialog from the
        // offline launch, proving that with no network the toast is shown and the GPS prompt is
        // not, even though GPS is also off.
        ShadowDialog.reset();
        openCompass(false, false);
        assertEquals("No internet access", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Location permissions granted; GPS and network on or off; both compass sensors present. */
    private ActivityController<CompassActivity> openCompass(boolean gpsOn, boolean online) {
        // Permissions are granted on the application, so the activity's own permission checks pass
        // without a request.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The controller is built but not set up yet, so the service shadows below are changed
        // before onCreate reads them.
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class);
        CompassActivity activity = controller.get();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network gives the offline case; when online is true the shadow's default
        // network is left as it is.
        if (!online) shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // Both sensor types must exist before setup, since send looks them up with
        // getDefaultSensor and would otherwise build an event with no sensor.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Returns the controller after the lifecycle has reached resume, so callers take the
        // activity with get().
        return controller.setup();
    }

    private static void assertShows(CompassActivity activity, int id, String heading, String decimal) {
        String text = ((TextView) activity.findViewById(id)).getText().toString();
        // Passing the text as the message shows the whole value found when the check fails.
        assertTrue(text, text.startsWith(heading) && text.contains(decimal));
    }

    private static void send(SensorManager sensorManager, int type, float... values) {
        // The sensor comes from getDefaultSensor, so the event matches listeners registered for
        // that type; values are given in x, y, z order.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(type)).setValues(values).build();
        // The shadow calls the listeners directly, so the azimuth is read right after without
        // idling the looper.
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }
}
