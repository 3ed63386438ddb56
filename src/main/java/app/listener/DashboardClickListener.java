package app.listener;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.dalverix.numberlocation.Activity.CompassActivity;
import com.dalverix.numberlocation.Activity.DashboardActivity;
import com.dalverix.numberlocation.Activity.FindAddressActivity;
import com.dalverix.numberlocation.Activity.LiveLocAddressActivity;
import com.dalverix.numberlocation.Activity.WeatherActivity;
import com.dalverix.numberlocation.R;

/**
 * Handles the dashboard buttons. Each screen is started from the ad callback, so it opens only
 * after the ad flow calls onComplete.
 */
public class DashboardClickListener implements View.OnClickListener {
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // Any view id not listed below is ignored.
        switch (view.getId()) {
            case R.id.iv_compass:
                // If the ad flow never calls onComplete, this click does not open the compass
                // screen.
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent compass = new Intent(activity, CompassActivity.class);
                        activity.startActivity(compass);
                    }
                }, "", AdManager.AD_MODE);
                break;
            case R.id.iv_liveweather:
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent findloc = new Intent(activity, WeatherActivity.class);
                        activity.startActivity(findloc);
                    }
                }, "", AdManager.AD_MODE);
                break;

            // Same pattern as the other buttons: the live location screen waits for the ad
            // callback.
            case R.id.iv_livelocation:

                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent findloc = new Intent(activity, LiveLocAddressActivity.class);
                        activity.startActivity(findloc);
                    }
                }, "", AdManager.AD_MODE);
                break;
            case R.id.iv_findaddress:

                // The address screen is also gated behind onComplete, unlike the address lookup in
                // FindAddressClickListener.
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(activity, FindAddressActivity.class);
                        activity.startActivity(intent);
                    }
                }, "", AdManager.AD_MODE);

                break;
        }

    }
}
