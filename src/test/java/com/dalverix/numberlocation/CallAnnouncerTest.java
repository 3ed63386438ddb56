/*
 * Drives the call announcer's three screens under Robolectric: the home screen with its
 * caller-name switch and tiles, the call settings screen with toggles, number pickers and message
 * dialogs, and the audio settings screen with speed and pitch pickers and a spoken test text. Each
 * test launches a fully set-up activity, clicks its views, then checks the default shared
 * preferences, the shown text or cached bitmap, the latest toast and the next started intent. A
 * second launch inside the same test reads back what the first one stored, which is how restoring
 * on revisit is checked. Dialog picks go through pick, which drains the main looper before
 * anything is asserted.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.BitmapCache;

import com.dalverix.numberlocation.Activity.ActivityInsideMobileTools;
import com.dalverix.numberlocation.Activity.AudioSettingActivity;
import com.dalverix.numberlocation.Activity.CallSettingActivity;
import com.dalverix.numberlocation.Activity.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Call announcer: its home screen, the call settings and the audio settings. */
@RunWith(RobolectricTestRunner.class)
public class CallAnnouncerTest {
    /**
     * The screens under test read and write the default shared preferences, so prefs is where
     * every stored value is checked; the tests assume each one starts with no keys stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * setup() takes the activity through create, start, resume and visible, so its fields and
     * views are bound when it is returned.
     */
    private static <T extends android.app.Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Each call pops one recorded intent, so consecutive calls see the activity's start requests
     * in the order they were made; if nothing was started, getComponent is called on null and the
     * test fails with a NullPointerException.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Null when the view holds no drawable; any other drawable must be a BitmapDrawable, and the
     * bitmap is returned as it is so that assertSame can compare it by identity with a BitmapCache
     * entry.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The picked row dismisses its dialog; the dismiss listener runs from the main looper. */
    private static void pick(Dialog dialog, int rowId) {
        dialog.findViewById(rowId).performClick();
        // The dismiss listener is posted, so without idling the stored value and label would still
        // be the old ones when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With policy access granted first, one click turns the switch on, stores the flag and toasts
     * "On"; the tiles and back are then checked in click order, because each startedClass call
     * consumes one intent.
     */
    @Test
    public void callerNameSwitchIsStoredAndTilesOpenTheirScreens() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Granting access here is what lets the click apply straight away; the next test shows
        // that without it the click only asks for access.
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        HomeScreenActivity activity = launch(HomeScreenActivity.class);
        assertFalse(activity.callerNameSwitch.isChecked());

        activity.callerNameSwitch.performClick();
        assertTrue(prefs.getBoolean("caller_name_speaker", false));
        assertEquals("On", ShadowToast.getTextOfLatestToast());
        // A new instance reads the stored flag when it is created, so it starts checked.
        assertTrue(launch(HomeScreenActivity.class).callerNameSwitch.isChecked());

        activity.callSettingLayout.performClick();
        assertEquals(CallSettingActivity.class.getName(), startedClass(activity));
        activity.audioSettingLayout.performClick();
        assertEquals(AudioSettingActivity.class.getName(), startedClass(activity));
        // Back from the announcer home leads to mobile tools and also finishes this screen.
        activity.onBackPressed();
        assertEquals(ActivityInsideMobileTools.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Without access the click opens the policy access settings for a result and changes nothing
     * until that result comes back.
     */
    @Test
    public void callerNameSwitchWithoutPolicyAccessAsksForItThenAppliesTheChangeOnceGranted() {
        HomeScreenActivity activity = launch(HomeScreenActivity.class);
        activity.callerNameSwitch.performClick();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", asked.getAction());
        // Nothing is stored and the switch stays off while access is missing.
        assertFalse(prefs.contains("caller_name_speaker"));
        assertFalse(activity.callerNameSwitch.isChecked());
        // The request was made only once; a second for-result intent would show up here.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        // The result is delivered as RESULT_CANCELED, yet the change is still applied, so the
        // screen decides by checking access again and not by the result code.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(activity.callerNameSwitch.isChecked());
        assertTrue(prefs.getBoolean("caller_name_speaker", false));
    }

    /**
     * Call settings start from their defaults, and each row writes its own key and updates its own
     * label or checkbox image.
     */
    @Test
    public void callSettingsToggleAndPickersStoreAndShowTheirValues() {
        CallSettingActivity activity = launch(CallSettingActivity.class);
        // The test relies on BitmapCache handing back the same instance for an id, which is what
        // makes the assertSame checks below work.
        Bitmap checked = BitmapCache.getBitmap(context, R.drawable.checkbox_checked);
        Bitmap unchecked = BitmapCache.getBitmap(context, R.drawable.checkbox_unchecked);
        // Defaults with nothing stored: speak caller name is checked, flash light is unchecked and
        // the initial delay reads "2 Seconds".
        assertSame(checked, shown(activity.speakCallerNameButtonImageView));
        assertSame(unchecked, shown(activity.flashLightImageView));
        assertEquals("2 Seconds", text(activity.initialTimeText));

        // Tapping the row flips the stored flag from its default true to false and swaps in the
        // unchecked image.
        activity.findViewById(R.id.callSettingSpeakCallerNameLayout).performClick();
        assertFalse(prefs.getBoolean("speak_caller_name", true));
        assertSame(unchecked, shown(activity.speakCallerNameButtonImageView));

        activity.findViewById(R.id.callSettingInitialTimeLayout).performClick();
        // Picking the five-seconds row stores the int 5 and shows "5 Seconds"; the repeat picker
        // below works the same way with 3 and "3 Times".
        pick(ShadowDialog.getLatestDialog(), R.id.fiveSecondsLayout);
        assertEquals(5, prefs.getInt("call_initial_time_delay", 0));
        assertEquals("5 Seconds", text(activity.initialTimeText));

        activity.findViewById(R.id.callSettingRepeatCallerNameLayout).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.threeTimesLayout);
        assertEquals(3, prefs.getInt("repeat_Caller_name", 0));
        assertEquals("3 Times", text(activity.repeatCallerNameText));

        activity.findViewById(R.id.callSettingAfterCallerNameLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One string-picker dialog serves both messages, so the heading is what tells the two
        // apart.
        assertEquals("Message After Caller Name", text(dialog.findViewById(R.id.stringPickerHeadingTextView05)));
        EditText message = dialog.findViewById(R.id.stringPickerEditText1);
        // With nothing stored, the after-name message is prefilled with "is calling".
        assertEquals("is calling", text(message));
        message.setText("wants to talk");
        dialog.findViewById(R.id.stringPickerOkTextView1).performClick();
        // OK closes the dialog and writes the typed text to after_Caller_name as well as to the
        // row label.
        assertFalse(dialog.isShowing());
        assertEquals("wants to talk", prefs.getString("after_Caller_name", null));
        assertEquals("wants to talk", text(activity.afterCallerNameText));

        // The next visit shows what was stored.
        CallSettingActivity again = launch(CallSettingActivity.class);
        // The relaunch shows the stored unchecked flag and the stored repeat count, not the
        // defaults.
        assertSame(unchecked, shown(again.speakCallerNameButtonImageView));
        assertEquals("3 Times", text(again.repeatCallerNameText));
    }

    /**
     * Cancel discards the typed text: nothing is stored and the before-name label stays empty;
     * back from call settings leads to the announcer home.
     */
    @Test
    public void cancelledMessageKeepsTheStoredTextAndBackLeadsHome() {
        CallSettingActivity activity = launch(CallSettingActivity.class);
        activity.findViewById(R.id.callSettingBeforeCallerNameLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Message Before Caller Name", text(dialog.findViewById(R.id.stringPickerHeadingTextView05)));
        ((EditText) dialog.findViewById(R.id.stringPickerEditText1)).setText("Hello");
        dialog.findViewById(R.id.stringPickerCancelTextView1).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(prefs.contains("before_Caller_name"));
        // The before-name label is empty by default, unlike the after-name message.
        assertEquals("", text(activity.beforeCallerNameText));
        activity.onBackPressed();
        assertEquals(HomeScreenActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * The speed and pitch rows open a picker held in the speedDialog field, which each picker
     * stores as a float under its own key while showing that step's label.
     */
    @Test
    public void speedAndPitchPickersStoreTheirStepAndShowItsLabel() {
        AudioSettingActivity activity = launch(AudioSettingActivity.class);
        Bitmap selected = BitmapCache.getBitmap(context, R.drawable.speed_selected_button);
        assertEquals("Normal", text(activity.speedText));
        assertEquals("Normal", text(activity.pitchText));

        activity.findViewById(R.id.voiceSpeedLayout01).performClick();
        Dialog dialog = activity.speedDialog;
        // The current step, Normal at first, is marked with the selected-button bitmap.
        assertSame(selected, shown(dialog.findViewById(R.id.normalImageView02)));
        pick(dialog, R.id.fastLayout);
        assertFalse(dialog.isShowing());
        // Fast is stored as 1.5f; the delta of 0 demands an exact match.
        assertEquals(1.5f, prefs.getFloat("audio_speed", 0), 0);
        assertEquals("Fast", text(activity.speedText));
        // Picking a step speaks nothing new, so the welcome is still the last utterance.
        assertEquals("welcome to the audio settings", shadowOf(activity.textToSpeech).getLastSpokenText());

        activity.findViewById(R.id.voicePitchLayout).performClick();
        // The pitch row reuses the speedDialog field; Very Slow stores 0.5f under audio_pitch and
        // leaves the speed key and label as they were.
        pick(activity.speedDialog, R.id.verySlowLayout);
        assertEquals(0.5f, prefs.getFloat("audio_pitch", 0), 0);
        assertEquals("Very Slow", text(activity.pitchText));
        assertEquals("Fast", text(activity.speedText));
        assertEquals(1.5f, prefs.getFloat("audio_speed", 0), 0);

        AudioSettingActivity again = launch(AudioSettingActivity.class);
        assertEquals("Fast", text(again.speedText));
        assertEquals("Very Slow", text(again.pitchText));
        again.findViewById(R.id.voiceSpeedLayout01).performClick();
        // On reopening, the stored step Fast is the one marked, and Normal has no drawable at all.
        assertSame(selected, shown(again.speedDialog.findViewById(R.id.fastImageView01)));
        assertNull(shown(again.speedDialog.findViewById(R.id.normalImageView02)));
    }

    @Test
    public void testTextIsSpokenAfterTheWelcomeAtTheStoredSpeed() {
        // The speed is stored before launch so the activity reads it while it is created.
        prefs.edit().putFloat("audio_speed", 1.5f).apply();
        AudioSettingActivity activity = launch(AudioSettingActivity.class);
        // The engine's init callback is fired by hand with SUCCESS; the welcome is still the last
        // utterance afterwards.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("welcome to the audio settings", shadowOf(activity.textToSpeech).getLastSpokenText());

        activity.testEditText.setText("Ravi is calling");
        activity.findViewById(R.id.audioSettingVoiceTestButtonTextView1).performClick();
        assertEquals("Ravi is calling", shadowOf(activity.textToSpeech).getLastSpokenText());
        // The rate is read from the TextToSpeech instance's private mParams bundle by reflection;
        // the stored speed of 1.5 shows up there as 1.5 × 100 = 150.
        Bundle params = ReflectionHelpers.getField(activity.textToSpeech, "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        activity.onBackPressed();
        // Back from audio settings also leads to the announcer home and finishes this screen.
        assertEquals(HomeScreenActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
