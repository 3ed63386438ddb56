/*
 * Maps four dashboard view ids to the compass, weather, live location and address screens. Every
 * case passes the dashboard as context to the shared AdManager interstitial and builds its intent
 * inside the callback. An id not listed falls out of the switch, and the click has no effect.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.CompassActivity;
import com.dalverix.numberlocation.Activity.DashboardActivity;
import com.dalverix.numberlocation.Activity.FindAddressActivity;
import com.dalverix.numberlocation.Activity.LiveLocAddressActivity;
import com.dalverix.numberlocation.Activity.WeatherActivity;
import com.dalverix.numberlocation.R;

/**
 * Handles the dashboard buttons. Each screen is started from the ad callback, so it opens only
 * after the ad flow calls onAdClosed.
 */
public class DashboardClickListener implements View.OnClickListener {
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // One listener instance serves every dashboard button, and the clicked view's R.id value
        // picks the case.
        switch (view.getId()) {
            case R.id.iv_compass:
                // If the ad flow never calls onAdClosed, this click does not open the compass
                // screen.
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // The intent is built and started inside the callback, so nothing happens
                        // on the dashboard until onAdClosed runs.
                        Intent compass = new Intent(activity, CompassActivity.class);
                        activity.startActivity(compass);
                    }
                }, "", AdManager.interstitialType);
                // Without this break, one click would fall into the next case and request a second
                // interstitial for another screen.
                break;
            case R.id.iv_liveweather:
                // This uses the same ad-gated pattern as the compass case, but opens
                // WeatherActivity.
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // Despite the variable name findloc, this intent targets WeatherActivity,
                        // not a location screen.
                        Intent findloc = new Intent(activity, WeatherActivity.class);
                        activity.startActivity(findloc);
                    }
                }, "", AdManager.interstitialType);
                break;

            case R.id.iv_livelocation:

                // Opens LiveLocAddressActivity once the ad flow reports onAdClosed.
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent findloc = new Intent(activity, LiveLocAddressActivity.class);
                        activity.startActivity(findloc);
                    }
                }, "", AdManager.interstitialType);
                break;
            case R.id.iv_findaddress:

                // The address screen is also gated behind onAdClosed, unlike the address lookup in
                // FindAddressClickListener.
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(activity, FindAddressActivity.class);
                        activity.startActivity(intent);
                    }
                }, "", AdManager.interstitialType);

                // The switch ends after this case, so any other id leaves the click unhandled.
                break;
        }

    }
}
