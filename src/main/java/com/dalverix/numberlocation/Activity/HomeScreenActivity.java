/*
 * Settings screen with a switch for the caller-name option, stored under "caller_name_speaker" in
 * AppSettings, and two entries that open the call and audio setting screens. On API 23+ a switch
 * change needs notification-policy access. Without it the change is undone and the access screen
 * opens, and onActivityResult applies the change again once access is granted. Entry clicks go
 * through ClickAnimator and open their screen from an interstitial callback. A native ad loads on
 * creation, and Back returns to ActivityInsideMobileTools.
 */
package com.dalverix.numberlocation.Activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.prefs.AppSettings;

import ads.sdk.core.AdManager;
import anim.AnimationHelper;
import anim.ClickAnimator;

import com.dalverix.numberlocation.R;

public class HomeScreenActivity extends AppCompatActivity {

    public ConstraintLayout callSettingLayout, audioSettingLayout;
    /**
     * Read in onActivityResult, so it must be bound in onCreate before any result arrives.
     */
    public SwitchCompat callerNameSwitch;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 with RESULT_OK shows the toast. Code 1000 returns from the notification-policy
        // access screen: once access is granted, the switch change made before it is applied.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(this, "Your app is now the default dialer app", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 1000 && ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            // toggle flips the switch back from the stored position and fires the listener again.
            // With access now granted, that call stores the value and shows its toast.
            callerNameSwitch.toggle();
        }
    }

    /**
     * Does not call super. Back opens ActivityInsideMobileTools and finishes this screen, after the
     * interstitial's callback when adsEnabled is "yes".
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, () -> {
                Intent intent = new Intent(HomeScreenActivity.this, ActivityInsideMobileTools.class);
                startActivity(intent);
                finish();
            }, "", AdManager.interstitialType);
        } else {
            Intent intent = new Intent(HomeScreenActivity.this, ActivityInsideMobileTools.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        ViewGroup nativeContainer = findViewById(R.id.native_container);
        AdManager.getInstance(this).loadNativeAd(nativeContainer, AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        callerNameSwitch = (SwitchCompat) findViewById(R.id.switchOnOff);

        // Set before the listener is attached, so loading the stored state neither saves it again
        // nor shows a toast.
        callerNameSwitch.setChecked((Boolean) AppSettings.get(this, "caller_name_speaker"));

        callerNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                NotificationManager notificationManager = (NotificationManager) HomeScreenActivity.this.getSystemService(NOTIFICATION_SERVICE);
                // Without notification-policy access on 23+, the switch goes back to the stored
                // position (that call ends here, at the equal value), that settings screen opens
                // (code 1000) and nothing is stored or announced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                    if (isChecked != (Boolean) AppSettings.get(HomeScreenActivity.this, "caller_name_speaker")) {
                        compoundButton.setChecked(!isChecked);
                        HomeScreenActivity.this.startActivityForResult(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"), 1000);
                    }
                    return;
                }
                // Reached on API below 23 or with access granted; the value is stored first, then
                // a long toast shows "On" or "Off".
                AppSettings.put(HomeScreenActivity.this, "caller_name_speaker", isChecked);
                Toast.makeText(HomeScreenActivity.this, isChecked ? "On" : "Off", Toast.LENGTH_LONG).show();
            }
        });

        callSettingLayout = findViewById(R.id.callsetting);
        audioSettingLayout = findViewById(R.id.audiosetting);

        View[] views = {callSettingLayout, audioSettingLayout};
        AccelerateDecelerateInterpolator interpolator = AnimationHelper.INTERPOLATOR;
        new ClickAnimator(views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on resource id; a view with any other id does nothing.
                switch (view.getId()) {

                    case R.id.audiosetting:
                        // Both entries open their screen from the interstitial callback, whatever
                        // adsEnabled holds.
                        AdManager.getInstance(HomeScreenActivity.this).showInterstitial(HomeScreenActivity.this, () -> {
                            Intent intent = new Intent(HomeScreenActivity.this, AudioSettingActivity.class);
                            startActivity(intent);
                        }, "", AdManager.interstitialType);
                        break;
                    case R.id.callsetting:
                        AdManager.getInstance(HomeScreenActivity.this).showInterstitial(HomeScreenActivity.this, () -> {
                            Intent intent = new Intent(HomeScreenActivity.this, CallSettingActivity.class);
                            startActivity(intent);
                        }, "", AdManager.interstitialType);
                        break;
                }
            }
        });
    }
}
