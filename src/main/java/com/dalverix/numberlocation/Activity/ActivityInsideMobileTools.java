/*
 * Hub screen for the mobile tools: it fills a native ad slot, wires four tool rows to a shared
 * click handler, and routes back presses to HomeActivity. ClickAnimator receives the four row
 * views, and ToolsClickListener receives this activity, so the row navigation lives outside this
 * class.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.sdk.core.AdManager;
import app.listener.ToolsClickListener;

import com.dalverix.numberlocation.R;

public class ActivityInsideMobileTools extends AppCompatActivity {

    public ConstraintLayout callAnnouncerLayout;
    public ConstraintLayout callBlockLayout;
    public ConstraintLayout settingLayout;
    public ConstraintLayout callerSettingLayout;

    @Override
    public void onBackPressed() {
        // Back never calls super, so this screen stays on the stack under the HomeActivity it
        // starts. With ads enabled, that start waits for onAdClosed. adsEnabled must be non-null
        // for this equals call.
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(ActivityInsideMobileTools.this, HomeActivity.class);
                    startActivity(intent);
                }
            }, "", AdManager.interstitialType);

        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_mobile_tools);

        // The native ad loads into native_container from slot 0 of nativeAdIds and nativeAdTypes,
        // so both arrays need at least one entry.
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        callAnnouncerLayout = findViewById(R.id.callannouncer);

        callBlockLayout = findViewById(R.id.callblock);
        settingLayout = findViewById(R.id.setting);
        callerSettingLayout = findViewById(R.id.callerSetting);

        View[] views = {callAnnouncerLayout, callBlockLayout, settingLayout, callerSettingLayout};
        AccelerateDecelerateInterpolator interpolator = anim.AnimationHelper.INTERPOLATOR;
        new anim.ClickAnimator(views).setOnClickListener(new ToolsClickListener(this));
    }
}
