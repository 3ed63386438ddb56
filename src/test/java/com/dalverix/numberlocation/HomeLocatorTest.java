/*
 * Exercises the home screen, its drawer, the number tools menu and the number locator with
 * Robolectric. Most tests start a screen with launch, which discards whatever onCreate started,
 * then click views and pop the shadow's queue of started intents with clickAndGetStarted to see
 * which screen or external action each click leads to. search fills the locator's number field and
 * fires the keyboard search action, after which the tests read the result views, layout
 * visibility, the BlackList table and the toasts. The drawer checks advance the main looper clock
 * with settle, because nothing animates on its own.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.numberlocation.Activity.ActivityInsideMobileTools;
import com.dalverix.numberlocation.Activity.ActivityInsideNumberLocator;
import com.dalverix.numberlocation.Activity.ActivityLocationDetails;
import com.dalverix.numberlocation.Activity.ActivitySTDstatepinlist;
import com.dalverix.numberlocation.Activity.ActivityStateISDCode;
import com.dalverix.numberlocation.Activity.DashboardActivity;
import com.dalverix.numberlocation.Activity.HomeActivity;
import com.dalverix.numberlocation.Activity.NewNumLocatorActivity;
import com.dalverix.numberlocation.Activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home screen, the number tools menu and the number locator. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocatorTest {

    /** Launches the screen and takes away what its onCreate started (the dialer role request). */
    private static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Without this the role request queued by onCreate would be the first intent a test pops,
        // and every assertOpens would compare the wrong screen.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Robolectric draws no frames, so the drawer's slide is run on to its end here. */
    private static void settle(DrawerLayout drawer) {
        // Moving the looper clock on by a second lets delayed drawer work run; computeScroll then
        // steps the drawer's settling, and the final idle runs what that step posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns and removes only the oldest queued intent, or null when the click started
        // nothing, which the offline and WhatsApp checks rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        assertEquals(screen.getName(), clickAndGetStarted(activity, id).getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static NewNumLocatorActivity search(String number) {
        NewNumLocatorActivity activity = launch(NewNumLocatorActivity.class);
        activity.numberInput.setText(number);
        // IME_ACTION_SEARCH calls the field's editor action listener as the keyboard's search key
        // would; callers read the result views right after, with no idling.
        activity.numberInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void homeTilesAndDrawerRowsOpenTheirScreens() {
        HomeActivity activity = launch(HomeActivity.class);
        // Each screen is reached from both a home tile and a drawer row, so every pair below
        // expects the same target.
        assertOpens(activity, R.id.numberlocator, ActivityInsideNumberLocator.class);
        assertOpens(activity, R.id.ll_number_loc, ActivityInsideNumberLocator.class);
        assertOpens(activity, R.id.rl_locationinfo, DashboardActivity.class);
        assertOpens(activity, R.id.ll_location_info, DashboardActivity.class);
        assertOpens(activity, R.id.mobiletools, ActivityInsideMobileTools.class);
        assertOpens(activity, R.id.ll_setting, ActivityInsideMobileTools.class);

        // navbar_right opens the drawer; settle is needed before isDrawerOpen reports it.
        activity.findViewById(R.id.navbar_right).performClick();
        settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The share row is expected to close the drawer as well as start the chooser, which is why
        // the drawer is settled again before checking.
        Intent chooser = clickAndGetStarted(activity, R.id.ll_share);
        settle(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must end with the
        // package's store id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalverix.numberlocation"));
        assertTrue(clickAndGetStarted(activity, R.id.ll_rate_us).getDataString().startsWith("https://play.google.com/"));
        assertEquals(Intent.ACTION_VIEW, clickAndGetStarted(activity, R.id.ll_p_policy).getAction());

        // Back is expected both to start StartActivity and to finish the home screen.
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndPolicyWithoutNetworkOnlyShowTheToast() {
        HomeActivity activity = launch(HomeActivity.class);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.ll_rate_us, R.id.ll_p_policy}) {
            // Reset for each id so the toast checked is the one this click raised, not one left
            // from the previous id.
            ShadowToast.reset();
            // The null proves the offline click started neither the store nor the policy page.
            assertNull(clickAndGetStarted(activity, id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The dialer role answer asks for the ten permissions; granting them all leads to the overlay setting. */
    @Test
    public void dialerRoleRequestLeadsToPermissionsAndThenOverlaySettings() {
        // Built without launch so the request queued by onCreate is kept to check here.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult role = shadow.getNextStartedActivityForResult();
        assertEquals(320, role.requestCode);

        // Recent platforms leave the old location providers setting unset.
        Settings.Secure.putString(activity.getContentResolver(), "location_providers_allowed", null);
        // Answering the role request with RESULT_OK is what makes the screen ask for its
        // permissions.
        shadow.receiveResult(role.intent, Activity.RESULT_OK, null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(10, request.requestedPermissions.length);
        // Index 9, the last of the ten, is expected to be ACCESS_COARSE_LOCATION.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[9]);
        // Requesting permissions also queues Robolectric's permission screen intent; it is dropped
        // so the next pop sees only what the grant starts.
        shadow.clearNextStartedActivities();

        // A new int[10] is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // permission as granted.
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[10]);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(2000, overlay.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());

        int[] oneDenied = new int[10];
        // -1 is PERMISSION_DENIED; one denial out of ten is enough to keep the overlay settings
        // from opening, as the null below shows.
        oneDenied[4] = -1;
        activity.onRequestPermissionsResult(123, request.requestedPermissions, oneDenied);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void numberToolsTilesOpenTheirScreens() {
        ActivityInsideNumberLocator activity = launch(ActivityInsideNumberLocator.class);
        // Four tiles map to four screens, and back returns to HomeActivity.
        assertOpens(activity, R.id.NumberLocator, NewNumLocatorActivity.class);
        assertOpens(activity, R.id.Location, ActivityLocationDetails.class);
        assertOpens(activity, R.id.STD_Code, ActivitySTDstatepinlist.class);
        assertOpens(activity, R.id.ISD_Code, ActivityStateISDCode.class);
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsOperatorAndCircleFromEitherAsset() {
        NewNumLocatorActivity fromData4 = search("9810123456");
        // With the default code, 9810123456 is shown as "+91-9810123456": the code, a dash, then
        // the digits as typed.
        assertEquals("+91-9810123456", text(fromData4, R.id.txtNumber));
        assertEquals("India", text(fromData4, R.id.txtCountry));
        assertEquals("Airtel-Delhi", text(fromData4, R.id.txtDetails));
        assertEquals(View.VISIBLE, fromData4.detailsLayout.getVisibility());
        // A found number shows the details layout and hides the start layout.
        assertEquals(View.GONE, fromData4.startLayout.getVisibility());

        NewNumLocatorActivity fromData5 = search("7011987654");
        assertEquals("Vodafone-Delhi", text(fromData5, R.id.txtDetails));
        // A number found by the second lookup still shows the call and message options.
        assertEquals(View.VISIBLE, fromData5.optionsLayout.getVisibility());

        NewNumLocatorActivity unknown = search("1234567890");
        // A number neither lookup knows gets the fallback text, and the options are hidden.
        assertEquals("No details Available", text(unknown, R.id.txtDetails));
        assertEquals(View.GONE, unknown.optionsLayout.getVisibility());
    }

    @Test
    public void wrongLengthShowsTheAlertAndNoDetails() {
        // Seven digits fail the length check, so the alert is shown and the details stay hidden.
        NewNumLocatorActivity activity = search("9810123");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please enter a valid mobile Number", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.detailsLayout.getVisibility());
    }

    @Test
    public void pickingACountrySetsItsCodeForTheNextSearch() throws InterruptedException {
        NewNumLocatorActivity activity = launch(NewNumLocatorActivity.class);
        activity.findViewById(R.id.llcntnumber).performClick();
        // The idle lets the click's posted work show the country dialog, which is read from a
        // static field on the class rather than from the activity.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = NewNumLocatorActivity.countryDialog.findViewById(R.id.countryRv);
        ((SearchView) NewNumLocatorActivity.countryDialog.findViewById(R.id.search)).setQuery("ital", false);
        // setQuery with false filters without submitting; since the filter runs off the main
        // thread, the loop polls up to 100 times 20 ms, about two seconds, until exactly one row
        // is left.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20); // the filter runs on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.getChildAt(0).performClick(); // Italy, the only match
        assertFalse(NewNumLocatorActivity.countryDialog.isShowing());
        // Picking a country replaces the code and country name shown, and the next search uses +39
        // in place of +91.
        assertEquals("+39", text(activity, R.id.country_code));
        assertEquals("Italy", text(activity, R.id.txtCountry));

        activity.numberInput.setText("9810123456");
        activity.numberInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("+39-9810123456", text(activity, R.id.txtNumber));
    }

    @Test
    public void blockStoresTheNumberOnceAndActionsOpenTheirApps() {
        NewNumLocatorActivity activity = search("9810123456");
        activity.findViewById(R.id.block_icon).performClick();
        // The first click stores the number and the second finds it already stored, so the table
        // below must hold a single row.
        assertEquals("+91-9810123456 blocked", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.block_icon).performClick();
        assertEquals("+91-9810123456 is already blocked", ShadowToast.getTextOfLatestToast());
        // The BlackList table is read directly through the activity's database to check that the
        // stored value is the displayed number with its code.
        Cursor rows = activity.blockDb.database.query("BlackList", new String[]{"PhoneNumber"}, null, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("+91-9810123456", rows.getString(0));
        rows.close();

        activity.findViewById(R.id.call_icon).performClick();
        // Without CALL_PHONE the click only requests it; Robolectric queues the permission screen
        // intent and nothing after it, as the null check shows.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity()); // no call without the permission
        // Once granted, the same click starts the call with the number as a tel: URI.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = clickAndGetStarted(activity, R.id.call_icon);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+91-9810123456", call.getDataString());
        // The message action is wrapped in an outer intent, so the sms: intent is read from
        // EXTRA_INTENT.
        Intent sms = clickAndGetStarted(activity, R.id.message_icon).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sms:+91-9810123456", sms.getDataString());
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, clickAndGetStarted(activity, R.id.addcontact_icon).getAction());
        // The test package manager has no WhatsApp installed, so the click starts nothing and only
        // shows the toast.
        assertNull(clickAndGetStarted(activity, R.id.wttsapp_icon));
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
    }
}
