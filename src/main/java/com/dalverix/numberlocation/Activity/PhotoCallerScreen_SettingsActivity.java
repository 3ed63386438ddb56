/*
 * Lets the user set the ring and media volumes with two seek bars, and saves each level in
 * preferences so it is applied again each time the screen opens. On Android M and later this needs
 * notification policy access. onCreate either builds the controls at once or opens the system
 * access settings with request code 1000. onActivityResult then builds the controls, or closes the
 * screen if access is still missing. initVolumeControls wires both bars: each change is written to
 * the AudioManager, and the value it reports back is saved. Back leads to
 * ActivityInsideMobileTools, after an interstitial when ads are on.
 */
package com.dalverix.numberlocation.Activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import app.prefs.PrefsStore;

import com.dalverix.numberlocation.R;

public class PhotoCallerScreen_SettingsActivity extends AppCompatActivity {
    /**
     * Set only in initVolumeControls, so it stays null when the screen closes for lack of access.
     */
    public SeekBar ringSeekBar;
    public SeekBar musicSeekBar;
    /**
     * Shared by both listeners, which write to it and read back the level it accepted.
     */
    public AudioManager audioManager;
    /**
     * Created in initVolumeControls; both listeners put values through its editor and commit after
     * each change.
     */
    public PrefsStore prefs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code onCreate uses for the access settings screen; any other result
        // is ignored here.
        if (requestCode == 1000) {
            NotificationManager n = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // resultCode is not consulted; whether access was granted is read straight from
                // the NotificationManager.
                if (n.isNotificationPolicyAccessGranted()) {
                    initVolumeControls();
                } else {
                    // Access was not granted: this screen cannot set the ringer, so it closes
                    // rather than asking again.
                    finish();
                }
            } else {
                initVolumeControls();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called; this activity finishes when the next screen opens. With ads on,
        // that happens only after the interstitial is closed.
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(PhotoCallerScreen_SettingsActivity.this).showInterstitial(PhotoCallerScreen_SettingsActivity.this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    // Back always opens ActivityInsideMobileTools rather than returning to
                    // whatever screen came before.
                    Intent intent = new Intent(PhotoCallerScreen_SettingsActivity.this, ActivityInsideMobileTools.class);
                    startActivity(intent);
                    finish();
                }
            }, "", AdManager.interstitialType);
        } else {
            startActivity(new Intent(PhotoCallerScreen_SettingsActivity.this,
                    ActivityInsideMobileTools.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_caller_screen_settings);

        // The native ad loads whether or not policy access is granted, so it is requested even
        // when the user is sent to the settings screen.
        AdManager.getInstance(PhotoCallerScreen_SettingsActivity.this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        // Changing the ringer volume needs notification policy access on Android M and later
        NotificationManager n = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (n.isNotificationPolicyAccessGranted()) {
                initVolumeControls();
            } else {
                // The controls are not built on this path, so the bars stay unwired until
                // onActivityResult sees code 1000.
                Intent i = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivityForResult(i, 1000);
            }
        } else {
            initVolumeControls();
        }

    }

    public final void initVolumeControls() {
        prefs = new PrefsStore(PhotoCallerScreen_SettingsActivity.this);
        audioManager = (AudioManager)
                getSystemService(Context.AUDIO_SERVICE);
        // While this screen is in front, the hardware volume keys adjust the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ringSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        // The range comes from the ring stream, so one progress step is one volume step; a stream
        // with 7 steps gives a 0 to 7 bar.
        ringSeekBar.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_RING));

        // The saved level, or the current one when none is saved, is applied before the bar reads
        // the volume back. Progress therefore shows what the AudioManager actually accepted.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, prefs.preferences.getInt("AUDIORING",
                audioManager.getStreamVolume(AudioManager.STREAM_RING)), 0);
        ringSeekBar.setProgress(audioManager
                .getStreamVolume(AudioManager.STREAM_RING));

        // The listener is attached after setProgress, so the restored level does not fire
        // onProgressChanged and save itself again.
        ringSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Flag 0 changes the volume without showing the system volume panel or
                        // playing a sound.
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_RING, progress, 0);

                        // The level read back is saved, not the raw progress, so the stored value
                        // matches what the AudioManager applied.
                        prefs.editor.putInt("AUDIORING",
                                audioManager.getStreamVolume(AudioManager.STREAM_RING));
                        // commit() writes synchronously, and it runs for each progress step during
                        // a drag.
                        prefs.editor.commit();

                    }
                });

        musicSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        // With no saved AUDIOMUSIC the default is the current music volume, so on a first run the
        // same level is written back unchanged.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prefs.preferences.getInt("AUDIOMUSIC", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), 0);
        musicSeekBar.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        musicSeekBar.setProgress(audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));

        // As with the ring bar, the listener comes after setProgress, so restoring the level
        // causes no write.
        musicSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, progress, 0);
                        // As for the ring stream, the value saved is the level the AudioManager
                        // reports after the change.
                        prefs.editor.putInt("AUDIOMUSIC",
                                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                        prefs.editor.commit();
                    }
                });
    }

}
