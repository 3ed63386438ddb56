package com.dalverix.numberlocation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.DashboardClickListener;

import com.ads.helper.AdManager;
import com.anim.core.Interpolators;
import com.anim.core.ViewAnimator;

import com.dalverix.numberlocation.R;

/**
 * Menu screen with four feature tiles.
 */
public class DashboardActivity extends AppCompatActivity  {

    public ConstraintLayout compassLayout, liveLocationLayout, liveWeatherLayout,findAddressLayout;
    /**
     * Back always opens HomeActivity: after the interstitial closes when AD_STATUS equals "yes",
     * and at once otherwise.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.AD_STATUS.equals("yes"))
        {
            AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent =new Intent(DashboardActivity.this,HomeActivity.class);
                    startActivity(intent);
                }
            },"",AdManager.AD_TYPE);
        }
        else {
            startActivity(new Intent(this,HomeActivity.class));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), AdManager.NATIVE_AD_IDS[0], AdManager.NATIVE_AD_LAYOUTS[0]);
        compassLayout = findViewById(R.id.iv_compass);
        liveLocationLayout=findViewById(R.id.iv_livelocation);
        liveWeatherLayout=findViewById(R.id.iv_liveweather);
        findAddressLayout=findViewById(R.id.iv_findaddress);

        // ViewAnimator receives the tiles in this order: live location, find address, live
        // weather, compass. The click listener is handed over when it starts.
        View[] views = {liveLocationLayout, findAddressLayout, liveWeatherLayout, compassLayout};
        AccelerateDecelerateInterpolator interpolator = Interpolators.ACCELERATE_DECELERATE;
        new ViewAnimator(views).start(new DashboardClickListener(DashboardActivity.this));

    }


}
