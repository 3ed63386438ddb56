/*
 * Menu screen with four tiles: compass, live location, live weather and find address. Their clicks
 * go through one DashboardClickListener built from this activity and passed to ClickAnimator. The
 * screen also loads the first native ad into native_container.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.DashboardClickListener;

import ads.sdk.core.AdManager;
import anim.AnimationHelper;
import anim.ClickAnimator;

import com.dalverix.numberlocation.R;

public class DashboardActivity extends AppCompatActivity  {

    /**
     * Looked up once in onCreate and then only passed on to ClickAnimator.
     */
    public ConstraintLayout compassLayout, liveLocationLayout, liveWeatherLayout,findAddressLayout;
    /**
     * Back always opens HomeActivity: after the interstitial closes when adsEnabled equals "yes",
     * and at once otherwise.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes"))
        {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    // Not finished here, so this screen stays below HomeActivity.
                    Intent intent =new Intent(DashboardActivity.this,HomeActivity.class);
                    startActivity(intent);
                }
            },"",AdManager.interstitialType);
        }
        else {
            startActivity(new Intent(this,HomeActivity.class));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Uses the same first native ad id and type pair as CallSettingActivity and
        // CompassActivity.
        AdManager.getInstance(this).loadNativeAd(findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        compassLayout = findViewById(R.id.iv_compass);
        liveLocationLayout=findViewById(R.id.iv_livelocation);
        liveWeatherLayout=findViewById(R.id.iv_liveweather);
        findAddressLayout=findViewById(R.id.iv_findaddress);

        // ClickAnimator receives the tiles in this order: live location, find address, live
        // weather, compass. The click listener is handed over to each of them.
        View[] views = {liveLocationLayout, findAddressLayout, liveWeatherLayout, compassLayout};
        AccelerateDecelerateInterpolator interpolator = AnimationHelper.INTERPOLATOR;
        new ClickAnimator(views).setOnClickListener(new DashboardClickListener(DashboardActivity.this));

    }


}
