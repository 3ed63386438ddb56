/*
 * Shows two switches whose states are stored in preferences under SOUND and VIBRATION, both off
 * when nothing is saved. Each toggle saves at once and shows a short "On" or "Off" toast. Back
 * leads to ActivityInsideMobileTools, after an interstitial when ads are on.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import app.prefs.PrefsStore;

import com.dalverix.numberlocation.R;

public class PhotoPhoneDialer_SettingActivity extends AppCompatActivity {
    public SwitchCompat soundSwitch;
    public SwitchCompat vibrationSwitch;
    /**
     * Created in onCreate; its preferences give the starting switch states and its editor is
     * committed by both listeners.
     */
    public PrefsStore prefs;

    @Override
    public void onBackPressed() {
        // super is never called; this activity finishes when the next screen opens. With ads on,
        // that happens only after the interstitial is closed.
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(PhotoPhoneDialer_SettingActivity.this).showInterstitial(PhotoPhoneDialer_SettingActivity.this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    // Back always opens ActivityInsideMobileTools rather than returning to the
                    // previous screen.
                    Intent intent = new Intent(PhotoPhoneDialer_SettingActivity.this, ActivityInsideMobileTools.class);
                    startActivity(intent);
                    finish();
                }
            }, "", AdManager.interstitialType);
        } else {
            startActivity(new Intent(PhotoPhoneDialer_SettingActivity.this,
                    ActivityInsideMobileTools.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_phone_dialer_setting);

        // Fills native_container with the first configured native ad id and type.
        AdManager.getInstance(PhotoPhoneDialer_SettingActivity.this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        prefs = new PrefsStore(PhotoPhoneDialer_SettingActivity.this);
        soundSwitch = (SwitchCompat) findViewById(R.id.switchOnOff);
        // The saved state is set before the listener is attached, so restoring it does not save
        // again or show a toast.
        soundSwitch.setChecked(prefs.preferences.getBoolean("SOUND", false));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.editor.putBoolean("SOUND", isChecked);
                // commit() writes synchronously, so the value is stored before the toast appears.
                prefs.editor.commit();
                String sndState = isChecked ? "On" : "Off";
                Toast.makeText(PhotoPhoneDialer_SettingActivity.this, sndState, Toast.LENGTH_SHORT).show();
            }
        });

        vibrationSwitch = (SwitchCompat) findViewById(R.id.vswitchOnOff);
        // Same order as the sound switch: restore first, then attach the listener.
        vibrationSwitch.setChecked(prefs.preferences.getBoolean("VIBRATION", false));
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.editor.putBoolean("VIBRATION", isChecked);
                // Each toggle commits at once; there is no separate save step when the screen
                // closes.
                prefs.editor.commit();
                String vibState = isChecked ? "On" : "Off";
                Toast.makeText(PhotoPhoneDialer_SettingActivity.this, vibState, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
