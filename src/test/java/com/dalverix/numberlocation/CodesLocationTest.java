/*
 * Covers ISD code lookups in both directions, STD code by state, details of the current location,
 * the live-location address and an address found from typed coordinates. Geocoding goes through
 * the SetGeocoder shadow, which returns the list that setUp fills and records the thread that
 * asked, so geocoded can wait for the live screen's background lookup. setFix controls which
 * providers are enabled and which last known fix the LocationManager shadow reports. Location
 * permissions are granted in setUp; some tests deny them, then grant them and call
 * onRequestPermissionsResult by hand.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalverix.numberlocation.Activity.ActivityLocationDetails;
import com.dalverix.numberlocation.Activity.ActivitySTDstatepinlist;
import com.dalverix.numberlocation.Activity.ActivityStateISDCode;
import com.dalverix.numberlocation.Activity.FindAddressActivity;
import com.dalverix.numberlocation.Activity.LiveLocAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Config line applies SetGeocoder to every test here, so each Geocoder the screens create
 * answers getFromLocation from the shared result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CodesLocationTest.SetGeocoder.class)
public class CodesLocationTest {

    /** The screens make their own Geocoder, so its result is set for every instance. */
    @Implements(Geocoder.class)
    public static class SetGeocoder {
        /**
         * Static and shared by every Geocoder instance; setUp replaces it for each test, and some
         * tests change its first element or swap in an empty list.
         */
        static List<Address> result = new ArrayList<>();
        /**
         * Written on whichever thread geocodes and polled from the test thread, hence volatile.
         */
        static volatile Thread thread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            thread = Thread.currentThread();
            // The same list comes back whatever the coordinates and maxResults.
            return result;
        }
    }

    private LocationManager locationManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front; the permission tests deny them again on
        // their own.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Four address lines, which the details screen joins with newlines and the find-address
        // screen ends each with a newline.
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "MG Road");
        address.setAddressLine(1, "Indiranagar");
        address.setAddressLine(2, "Bengaluru");
        address.setAddressLine(3, "560038");
        address.setLocality("Bengaluru");
        address.setAdminArea("Karnataka");
        address.setCountryName("India");
        // A fresh list each time, because tests change its first element or replace it.
        SetGeocoder.result = new ArrayList<>();
        SetGeocoder.result.add(address);
        // Clearing the thread makes geocoded wait for this test's lookup.
        SetGeocoder.thread = null;
    }

    /** Waits for the live location screen's geocoding, which must run off the main thread. */
    private static void geocoded() throws InterruptedException {
        // The wait for the first lookup lasts at most 400 × 25 ms, which is 10 seconds.
        for (int i = 0; i < 400 && SetGeocoder.thread == null; i++) Thread.sleep(25);
        // Checks that the lookup ran on a thread other than the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), SetGeocoder.thread);
        // Joining the geocoding thread means its result has been posted before the looper is
        // drained.
        SetGeocoder.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setFix(String provider) {
        // GPS is on only when a provider is given, and network is always off, so only the GPS fix
        // can be read.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, provider != null);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A null provider means location is off and no fix is set.
        if (provider == null) return;
        Location fix = new Location(provider);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        // The fix is stamped with the current time before it is set as the last known location.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(provider, fix);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(ActivityStateISDCode activity, String item) {
        ListView list = activity.findViewById(R.id.isd_list);
        @SuppressWarnings("unchecked")
        int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(item);
        // No view is passed, so only the position reaches the list's click listener.
        list.performItemClick(null, position, position);
    }

    @Test
    public void isdCodeOfCountryThenCountryOfCode() {
        ActivityStateISDCode activity = Robolectric.setupActivity(ActivityStateISDCode.class);
        // In country mode, picking Italy and searching shows the country in the input and "+39" as
        // the result.
        pick(activity, "Italy");
        activity.findViewById(R.id.tvsearch).performClick();
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals("Italy", text(activity, R.id.search_input));
        assertEquals("+39", text(activity, R.id.result_view));

        // Switching to code mode hides the previous result; picking "+234" then finds Nigeria and
        // relabels the first field.
        activity.findViewById(R.id.mode_code).performClick();
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
        pick(activity, "+234");
        activity.findViewById(R.id.tvsearch).performClick();
        assertEquals("ISD Code : ", text(activity, R.id.first_label));
        assertEquals("Nigeria", text(activity, R.id.result_view));
    }

    @Test
    public void isdSearchWithoutPickShowsNoData() {
        ActivityStateISDCode activity = Robolectric.setupActivity(ActivityStateISDCode.class);
        // Searching with nothing picked gives a toast and leaves the result hidden.
        activity.findViewById(R.id.tvsearch).performClick();
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }

    @Test
    public void stdCodeOfState() {
        ActivitySTDstatepinlist activity = Robolectric.setupActivity(ActivitySTDstatepinlist.class);
        // The padded " Kerala " still matches, so the input is trimmed before the lookup.
        activity.searchInput.setText(" Kerala ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals("Thiruvananthapuram", text(activity, R.id.city_text));
        assertEquals("0471", text(activity, R.id.result_view));
    }

    @Test
    public void stdEmptyOrUnknownState() {
        ActivitySTDstatepinlist activity = Robolectric.setupActivity(ActivitySTDstatepinlist.class);
        activity.searchInput.setText("Kerala");
        activity.findViewById(R.id.tv_search).performClick();
        // An empty search after a good one clears the result text and hides the layout again.
        activity.searchInput.setText("");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("Select Value", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
        assertEquals("", text(activity, R.id.result_view));

        // A state that is not known fills both fields with "Unknown".
        activity.searchInput.setText("Atlantis");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("Unknown", text(activity, R.id.city_text));
        assertEquals("Unknown", text(activity, R.id.result_view));
    }

    @Test
    public void locationDetailsOfCurrentFix() {
        setFix(LocationManager.GPS_PROVIDER);
        ActivityLocationDetails activity = Robolectric.setupActivity(ActivityLocationDetails.class);
        // The coordinates are shown as plain decimals, and the address lines are joined by
        // newlines with none at the end.
        assertEquals("12.5", text(activity, R.id.latitude));
        assertEquals("77.25", text(activity, R.id.longitude));
        assertEquals("Bengaluru", text(activity, R.id.fieldCity));
        assertEquals("Karnataka", text(activity, R.id.fieldState));
        assertEquals("India", text(activity, R.id.fieldCountry));
        assertEquals("MG Road\nIndiranagar\nBengaluru\n560038", text(activity, R.id.fieldAddressLine));
    }

    @Test
    public void locationDetailsReadAgainOnceThePermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is on, but no fix can be read yet without the permission.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // no fix readable yet
        Address oneLine = new Address(Locale.ENGLISH);
        oneLine.setAddressLine(0, "MG Road");
        // A one-line address replaces the first entry, so the later check sees only "MG Road".
        SetGeocoder.result.set(0, oneLine);
        ActivityController<ActivityLocationDetails> controller = Robolectric.buildActivity(ActivityLocationDetails.class).setup();
        // Until a fix is read, the field keeps its "Latitude" placeholder.
        assertEquals("Latitude", text(controller.get(), R.id.latitude));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setFix(LocationManager.GPS_PROVIDER);
        // The grant is delivered by hand with request code 101 and a result of 0, which is
        // PERMISSION_GRANTED, after a fix has been set.
        controller.get().onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.5", text(controller.get(), R.id.latitude));
        assertEquals("MG Road", text(controller.get(), R.id.fieldAddressLine));
    }

    @Test
    public void liveLocationAddressOfCurrentFix() throws InterruptedException {
        setFix(LocationManager.GPS_PROVIDER);
        LiveLocAddressActivity activity = Robolectric.setupActivity(LiveLocAddressActivity.class);
        // The live screen geocodes in the background, so the fields are read only after geocoded
        // returns.
        geocoded();
        assertEquals("12.5", text(activity, R.id.latitude));
        assertEquals("77.25", text(activity, R.id.longitude));
        assertEquals("MG Road", text(activity, R.id.fieldAddressLine));
    }

    @Test
    public void liveLocationCoordinatesWithoutAddress() throws InterruptedException {
        setFix(LocationManager.GPS_PROVIDER);
        // With an empty address list the live screen still shows the coordinates.
        SetGeocoder.result = new ArrayList<>();
        LiveLocAddressActivity activity = Robolectric.setupActivity(LiveLocAddressActivity.class);
        geocoded();
        assertEquals("12.5", text(activity, R.id.latitude));
        assertEquals("77.25", text(activity, R.id.longitude));
    }

    @Test
    public void liveLocationFilledOncePermissionIsGranted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        shadowOf(app).denyPermissions(fine, Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is on, but without the permission no fix can be read yet.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<LiveLocAddressActivity> controller = Robolectric.buildActivity(LiveLocAddressActivity.class).setup();
        // The first permission the live screen asks for is fine location.
        assertEquals(fine, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(fine);
        setFix(LocationManager.GPS_PROVIDER);
        controller.get().onRequestPermissionsResult(101, new String[]{fine}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The posted work from the grant runs first, and that is what starts the lookup geocoded
        // waits for.
        shadowOf(Looper.getMainLooper()).idle();
        geocoded();
        assertEquals("12.5", text(controller.get(), R.id.latitude));
        assertEquals("MG Road", text(controller.get(), R.id.fieldAddressLine));
    }

    @Test
    public void locationOffOffersSettingsAndNoAddressLeavesFields() {
        // With both providers off, the live screen shows a dialog whose positive button opens the
        // location source settings.
        setFix(null);
        LiveLocAddressActivity activity = Robolectric.setupActivity(LiveLocAddressActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With a fix but no address, the details screen keeps every placeholder, the latitude
        // included, unlike the live screen.
        setFix(LocationManager.GPS_PROVIDER);
        SetGeocoder.result = new ArrayList<>();
        ActivityLocationDetails details = Robolectric.setupActivity(ActivityLocationDetails.class);
        assertEquals("Latitude", text(details, R.id.latitude));
        assertEquals("City", text(details, R.id.fieldCity));
    }

    @Test
    public void findAddressFromCoordinatesThenClear() {
        FindAddressActivity activity = Robolectric.setupActivity(FindAddressActivity.class);
        activity.latitudeInput.setText("12.97");
        activity.longitudeInput.setText("77.59");
        activity.findViewById(R.id.tv_getaddress).performClick();
        // Each address line, the last one included, ends with a newline.
        assertEquals("MG Road\nIndiranagar\nBengaluru\n560038\n", text(activity, R.id.tv_address));

        // Clear empties both coordinate inputs.
        activity.findViewById(R.id.tv_clear).performClick();
        assertEquals("", activity.latitudeInput.getText().toString());
        assertEquals("", activity.longitudeInput.getText().toString());
    }

    @Test
    public void findAddressEmptyFieldsAndBadNumber() {
        // Only the empty field gets "Enter a Valid Value"; the filled one has no error.
        FindAddressActivity activity = Robolectric.setupActivity(FindAddressActivity.class);
        activity.longitudeInput.setText("77.59");
        activity.findViewById(R.id.tv_getaddress).performClick();
        assertEquals("Enter a Valid Value", activity.latitudeInput.getError().toString());
        assertNull(activity.longitudeInput.getError());

        activity.latitudeInput.setText("12.97");
        activity.longitudeInput.setText("");
        activity.findViewById(R.id.tv_getaddress).performClick();
        assertNull(activity.latitudeInput.getError());
        assertEquals("Enter a Valid Value", activity.longitudeInput.getError().toString());

        // Text that is not a number gives a toast, and the address view stays empty.
        activity.latitudeInput.setText("abc");
        activity.longitudeInput.setText("77.59");
        activity.findViewById(R.id.tv_getaddress).performClick();
        assertEquals("Please Enter Valide Latitude or Longitude", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_address));
    }
}
