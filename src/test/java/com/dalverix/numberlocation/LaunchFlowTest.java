/*
 * Follows the app's launch path: the splash screen sends the user to the permission screen until
 * all ten permissions are held and to the start screen after that, or shows a retry dialog when
 * offline. The splash depends on a network request whose answer arrives later, so awaitStarted and
 * the offline test poll the main looper until an intent or dialog appears. Other tests check the
 * first-launch and date preferences, the permission result handling, and the start screen's home
 * button, share menu, rate link and exit path through BackActivity.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.dalverix.numberlocation.Activity.BackActivity;
import com.dalverix.numberlocation.Activity.HomeActivity;
import com.dalverix.numberlocation.Activity.PermissionActivity;
import com.dalverix.numberlocation.Activity.SplashActivity;
import com.dalverix.numberlocation.Activity.StartActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * The same Application the activities use, so permissions, preferences and connectivity set on
     * it apply to every activity built afterwards in the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensPermissionScreenUntilAllTenAreGranted() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is expected to finish itself once it has sent the user on.
        assertEquals(PermissionActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Granting the exact array the permission screen requests is what lets the second splash
        // skip that screen.
        shadowOf(app).grantPermissions(PermissionActivity.PERMISSIONS);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(StartActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashRecordsFirstLaunchThenANewDay() {
        // The splash is expected to keep its values in preferences named after the package.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // Formatted in India time with US month names, to match the text the splash is expected to
        // save.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String today = format.format(new Date());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("false", prefs.getString("firsttime", "true"));
        assertEquals(today, prefs.getString("date", ""));

        // A stored date from an earlier day must be overwritten with today's on the next launch;
        // apply() updates the in-memory values at once, so the next splash reads this one.
        prefs.edit().putString("date", "01-Jan-2000").apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(today, prefs.getString("date", ""));
    }

    @Test
    public void offlineSplashShowsRetryDialogAndRetryRestartsIt() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash is expected to show its retry dialog and start
        // nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = null;
        // The dialog appears only after the splash's work comes back, so the loop polls up to 100
        // times 50 ms, about five seconds.
        for (int i = 0; i < 100 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Retry starts a fresh SplashActivity and finishes this one.
        dialog.findViewById(R.id.retry_buttton).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionScreenOpensStartOnlyWhenAllAreGranted() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestedPermissions.length);
        // Robolectric queues the system permission screen as a started intent; popping it leaves
        // the queue empty for the checks below.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // new int[10] is all PERMISSION_GRANTED, which is 0; only index 3 is set to denied, so one
        // refusal must keep the start screen from opening.
        int[] results = new int[10];
        results[3] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertNull(shadowOf(activity).getNextStartedActivity());

        results[3] = PackageManager.PERMISSION_GRANTED;
        // With every entry granted the screen opens StartActivity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startButtonOpensHomeAndMenuSharesThroughAChooser() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.btn1).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.navbar_right).performClick();
        // The idle lets the power menu show before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.powerMenu.isShowing());
        ListView items = activity.powerMenu.getMenuListView();
        // Position 2 of the menu list is expected to share: it starts a chooser and dismisses the
        // menu.
        items.performItemClick(null, 2, 2);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertFalse(activity.powerMenu.isShowing());
    }

    @Test
    public void rateOpensTheWebStorePageWhenNoStoreAppIsInstalled() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this http store-page intent resolves to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the screen is expected to fall back to the web page, whose
        // Uri is compared below.
        shadowOf(app).checkActivities(true);

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.ivRate).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backAndExitReachBackActivityWhichEndsTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Intent back = shadowOf(start).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        // Back only starts BackActivity and leaves the start screen running.
        assertFalse(start.isFinishing());

        // ExitActivity is in this test's own package, so it needs no import.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.ivexit).performClick();
        assertEquals(BackActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        // BackActivity is built with the intent the start screen sent and is expected to finish
        // during setup.
        BackActivity backActivity = Robolectric.buildActivity(BackActivity.class, back).setup().get();
        assertTrue(backActivity.isFinishing());
    }

    /** Waits for the config request to fail on its Volley thread and for its answer to reach the main thread. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent intent = null;
        // Up to 100 rounds of 50 ms, about five seconds; each idle runs whatever the request's
        // answer posted to the main thread before the queue is checked.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Fails the test if the splash started nothing in that time.
        assertNotNull(intent);
        return intent;
    }
}
