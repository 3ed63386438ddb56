/*
 * Exercises the mobile tools hub, the call blocker with its block list, add screen, contact
 * picking and blocked-call log, and the screens for caller volumes and dialer sound and vibration.
 * Settings are checked in the preferences named after the package, while block-list rows are
 * seeded or read through a BlackListStore opened by the test. Screens are chained by hand: the
 * test takes the intent one screen recorded, builds the next activity from it and feeds that
 * activity's result code back with receiveResult. The nested Contacts provider is registered under
 * the contacts authority in one test so that a picked contact resolves to a phone number.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.db.BlackListStore;

import com.dalverix.numberlocation.Activity.ActivityInsideMobileTools;
import com.dalverix.numberlocation.Activity.BlacklistAdd;
import com.dalverix.numberlocation.Activity.BlacklistCallsLog;
import com.dalverix.numberlocation.Activity.CallBlockActivity;
import com.dalverix.numberlocation.Activity.HomeActivity;
import com.dalverix.numberlocation.Activity.HomeScreenActivity;
import com.dalverix.numberlocation.Activity.PhotoCallerScreen_SettingsActivity;
import com.dalverix.numberlocation.Activity.PhotoPhoneDialer_SettingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Mobile tools, the call blocker and the caller-screen and dialer settings. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private mode; the volume and dialer screens keep keys such as AUDIORING and SOUND
     * in these package-named preferences.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    private static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A row is inflated straight from the adapter with no view to recycle, so it can be read even
     * when the list has not been laid out.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private BlacklistAdd add(Intent request, String number) {
        // The add screen is built with the intent the block screen sent, so it gets whatever
        // extras that screen put in; a number and a fixed name are then typed and insert is
        // tapped.
        BlacklistAdd add = Robolectric.buildActivity(BlacklistAdd.class, request).setup().get();
        ((EditText) add.findViewById(R.id.blacklistInputNumber)).setText(number);
        ((EditText) add.findViewById(R.id.blacklistInputNumberName)).setText("Ann");
        add.findViewById(R.id.btnBlacklistInputInsert).performClick();
        return add;
    }

    private BlackListStore store() {
        BlackListStore store = new BlackListStore(app);
        // The store is opened before it is returned, because the tests go on to use it and its
        // database field directly.
        store.open();
        return store;
    }

    @Test
    public void toolTilesOpenTheirScreensAndBackGoesHome() {
        ActivityInsideMobileTools tools = launch(ActivityInsideMobileTools.class);
        // Tiles and screens are paired by index, and each click is checked before the next one, so
        // one intent is consumed per tile.
        int[] tiles = {R.id.callannouncer, R.id.callblock, R.id.setting, R.id.callerSetting};
        Class<?>[] screens = {HomeScreenActivity.class, CallBlockActivity.class,
                PhotoPhoneDialer_SettingActivity.class, PhotoCallerScreen_SettingsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tools.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(tools));
        }
        tools.onBackPressed();
        // Back from mobile tools leads to HomeActivity.
        assertEquals(HomeActivity.class.getName(), startedClass(tools));
    }

    @Test
    public void addedNumberIsStrippedListedAndNotBlockedTwice() {
        CallBlockActivity block = launch(CallBlockActivity.class);
        // With an empty block list the empty text shows and the list is gone.
        assertEquals(View.VISIBLE, block.emptyText.getVisibility());
        assertEquals(View.GONE, block.blacklistListView.getVisibility());

        block.addFab.performClick();
        Intent request = shadowOf(block).getNextStartedActivity();
        assertEquals(BlacklistAdd.class.getName(), request.getComponent().getClassName());
        BlacklistAdd first = add(request, "+91 98765 43210");
        // The toast echoes the number just as it was typed, with the prefix and spaces.
        assertEquals("+91 98765 43210 blocked", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        // The add screen's own result code is passed back, and the block screen then reloads and
        // shows the list.
        shadowOf(block).receiveResult(request, shadowOf(first).getResultCode(), null);
        assertEquals(View.VISIBLE, block.blacklistListView.getVisibility());
        assertEquals(1, block.blacklistListView.getCount());
        // The stored number has the +91 prefix and the spaces dropped: "+91 98765 43210" becomes
        // "9876543210".
        assertEquals("9876543210", rowText(block.blacklistListView, 0, R.id.blacklistNumber));

        BlacklistAdd again = add(request, "9876543210");
        assertEquals("9876543210 is already blocked", ShadowToast.getTextOfLatestToast());
        // The same digits a second time are refused with a toast and RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

        BlacklistAdd empty = add(request, "");
        // An empty number sets an animation on the input field and keeps the add screen open.
        assertNotNull(((View) empty.findViewById(R.id.blacklistInputNumber)).getAnimation());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void blockListExpandsButtonsHintsOnTapAndDeletesSelected() {
        BlackListStore store = store();
        // The unnamed 111 is added first, and the named 222 comes back as row 0.
        store.addBlackListEntry("111", "");
        store.addBlackListEntry("222", "Bob");
        CallBlockActivity block = launch(CallBlockActivity.class);
        ListView list = block.blacklistListView;
        assertEquals("222", rowText(list, 0, R.id.blacklistNumber));
        View unnamed = list.getAdapter().getView(1, null, list);
        // A row whose stored name is empty hides its caller-name view.
        assertEquals(View.GONE, unnamed.findViewById(R.id.blacklistCallerName).getVisibility());

        // Expanding the main button shows the dimmed background and the contact button layout.
        block.mainFab.performClick();
        assertEquals(View.VISIBLE, block.fabBackground.getVisibility());
        assertEquals(View.VISIBLE, block.contactFabLayout.getVisibility());
        block.fabBackground.performClick();
        // Tapping the background collapses the buttons; idling a second lets the posted collapse
        // work finish before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(block.fabsExpanded);
        assertEquals(View.GONE, block.contactFabLayout.getVisibility());

        // A plain tap never unblocks; it only shows a hint toast.
        list.performItemClick(unnamed, 1, 1);
        assertEquals(app.getString(R.string.to_unblock_press_long), ShadowToast.getTextOfLatestToast());

        // Checking an item starts selection mode, which hides the tool layout.
        list.setItemChecked(0, true);
        assertEquals(View.GONE, block.toolLayout.getVisibility());
        block.findViewById(R.id.action_mode_delete).performClick();
        assertEquals(app.getString(R.string.unblocked), ShadowToast.getTextOfLatestToast());
        assertEquals(1, block.blacklistListView.getCount());
        assertEquals("111", rowText(block.blacklistListView, 0, R.id.blacklistNumber));
        // selectedPositions is static and so shared between instances; after the delete it is
        // cleared, and the tool layout returns.
        assertTrue(CallBlockActivity.selectedPositions.isEmpty());
        assertEquals(View.VISIBLE, block.toolLayout.getVisibility());
    }

    /** Contacts: one contact with one phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * The provider answers any query by URI path alone and ignores the projection, selection
         * and order: paths starting with /data get one phone row, all others get contact 7 with a
         * phone number.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            MatrixCursor cursor;
            if (uri.getPath().startsWith("/data")) {
                cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
                // The name is padded with spaces, and the toast checked later shows it trimmed.
                cursor.addRow(new Object[] {"+91 99999 11111", " Cara "});
            } else {
                cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                cursor.addRow(new Object[] {"7", "1"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] args) { return 0; }
    }

    @Test
    public void pickedContactIsBlockedByItsNumber() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to the
        // provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        CallBlockActivity block = launch(CallBlockActivity.class);
        block.contactFab.performClick();
        Intent pick = shadowOf(block).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked contact's id is 7, the same id as the provider's contact row.
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(block).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("Cara blocked", ShadowToast.getTextOfLatestToast());
        // The blocked number is the phone row's digits without prefix or spaces: "+91 99999 11111"
        // becomes "9999911111".
        assertEquals("9999911111", rowText(block.blacklistListView, 0, R.id.blacklistNumber));
    }

    @Test
    public void callsLogListsNewestFirstWithTimeAgoOrEmptyText() {
        BlacklistCallsLog empty = launch(BlacklistCallsLog.class);
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        assertEquals(View.GONE, empty.callsListView.getVisibility());

        // All ages are in milliseconds, measured back from the test's own clock.
        long minute = 60_000, hour = 60 * minute, day = 24 * hour, now = System.currentTimeMillis();
        long[] ages = {3 * day, 30 * hour, 3 * hour, 5 * minute, 30_000};
        BlackListStore store = store();
        for (int i = 0; i < ages.length; i++) {
            ContentValues row = new ContentValues();
            // The rows are written straight into the CallLog table, numbered 900000 to 900004 and
            // stamped with epoch milliseconds as text.
            row.put("PhoneNumber", "90000" + i);
            row.put("CallerName", "Caller " + i);
            row.put("CallDateTime", String.valueOf(now - ages[i]));
            store.database.insert("CallLog", null, row);
        }
        ListView list = launch(BlacklistCallsLog.class).callsListView;
        // The youngest row, index 4 at 30 seconds old, is listed first.
        assertEquals("900004", rowText(list, 0, R.id.logCallsNumber));
        assertEquals("Incoming call", rowText(list, 0, R.id.logCallType));
        // Only a pattern is checked, because the seconds count grows with the time the test takes.
        assertTrue(rowText(list, 0, R.id.logCallPeriod).matches("\\d+ seconds ago"));
        assertEquals("5 minutes ago", rowText(list, 1, R.id.logCallPeriod));
        assertEquals("3 hours ago", rowText(list, 2, R.id.logCallPeriod));
        // 30 hours old is shown as "Yesterday", while 3 days old is shown as a day count.
        assertEquals("Yesterday", rowText(list, 3, R.id.logCallPeriod));
        assertEquals("3 days ago", rowText(list, 4, R.id.logCallPeriod));
    }

    @Test
    public void volumeScreenClosesWhenAccessIsDeclinedAndOnBack() {
        PhotoCallerScreen_SettingsActivity screen = launch(PhotoCallerScreen_SettingsActivity.class);
        // The screen asks for policy access at launch; declining finishes it without asking a
        // second time.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        PhotoCallerScreen_SettingsActivity granted = launch(PhotoCallerScreen_SettingsActivity.class);
        granted.onBackPressed();
        // Back from the volume screen leads to mobile tools.
        assertEquals(ActivityInsideMobileTools.class.getName(), startedClass(granted));
        assertTrue(granted.isFinishing());
    }

    @Test
    public void volumeBarsWaitForPolicyAccessThenAreStoredAndRestored() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Ring and music volumes are set to known values so the test can tell the current volumes
        // from stored ones.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        PhotoCallerScreen_SettingsActivity screen = launch(PhotoCallerScreen_SettingsActivity.class);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, asked.getAction());
        // The seek bars stay unbound until access is granted.
        assertNull(screen.ringSeekBar);

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Once access is granted, delivering the result binds the bars.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        // With nothing stored yet, the current volumes stay.
        assertEquals(5, screen.ringSeekBar.getProgress());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Each change is stored at once; the -1 default tells a missing key apart from a volume of
        // 0.
        screen.ringSeekBar.setProgress(3);
        screen.musicSeekBar.setProgress(8);
        assertEquals(3, prefs.getInt("AUDIORING", -1));
        assertEquals(8, prefs.getInt("AUDIOMUSIC", -1));

        // This launch already has access, so it binds at once and restores the stored 3 and 8.
        PhotoCallerScreen_SettingsActivity again = launch(PhotoCallerScreen_SettingsActivity.class);
        assertEquals(3, again.ringSeekBar.getProgress());
        assertEquals(8, again.musicSeekBar.getProgress());
    }

    @Test
    public void dialerSwitchesAreStoredAndRestored() {
        PhotoPhoneDialer_SettingActivity screen = launch(PhotoPhoneDialer_SettingActivity.class);
        // The sound switch starts off when nothing is stored.
        assertFalse(screen.soundSwitch.isChecked());
        screen.soundSwitch.performClick();
        assertEquals("On", ShadowToast.getTextOfLatestToast());
        // Two clicks turn vibration on and then off again, so the last toast is "Off" and the
        // stored flag is false.
        screen.vibrationSwitch.performClick();
        screen.vibrationSwitch.performClick();
        assertEquals("Off", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("SOUND", false));
        assertFalse(prefs.getBoolean("VIBRATION", true));

        PhotoPhoneDialer_SettingActivity again = launch(PhotoPhoneDialer_SettingActivity.class);
        assertTrue(again.soundSwitch.isChecked());
        assertFalse(again.vibrationSwitch.isChecked());
        again.onBackPressed();
        // Back from the dialer settings also leads to mobile tools and finishes the screen.
        assertEquals(ActivityInsideMobileTools.class.getName(), startedClass(again));
        assertTrue(again.isFinishing());
    }
}
