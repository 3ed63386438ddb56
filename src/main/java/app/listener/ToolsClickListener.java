/*
 * Maps four tool button ids to the call announcer, call block, caller screen settings and dialer
 * settings screens. Every case puts the shared AdManager interstitial in front of its screen, with
 * the tools activity as context. An id not listed falls out of the switch and nothing happens.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.ActivityInsideMobileTools;
import com.dalverix.numberlocation.Activity.CallBlockActivity;
import com.dalverix.numberlocation.Activity.HomeScreenActivity;
import com.dalverix.numberlocation.Activity.PhotoCallerScreen_SettingsActivity;
import com.dalverix.numberlocation.Activity.PhotoPhoneDialer_SettingActivity;
import com.dalverix.numberlocation.R;

/**
 * Handles the tool buttons. Each opens its screen only from the ad callback, so the screen opens
 * only once the ad flow calls onAdClosed.
 */
public class ToolsClickListener implements View.OnClickListener {
    public final ActivityInsideMobileTools activity;

    public ToolsClickListener(ActivityInsideMobileTools act) {
        activity = act;

    }

    @Override
    public void onClick(View v) {
        // Matching on the clicked view's id lets one listener instance serve every tool button.
        switch (v.getId()) {
            case R.id.callannouncer:
                // The new screen starts inside onAdClosed. If the ad flow never calls back, the
                // click does nothing visible.
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // The intent is created inside onAdClosed, so if that callback never
                        // fires, no intent is ever built.
                        Intent s1 = new Intent(activity, HomeScreenActivity.class);
                        activity.startActivity(s1);

                    }
                }, "", AdManager.interstitialType);
                // Without this break, the call block case would run next and request a second
                // interstitial.
                break;

            case R.id.callblock:
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // Each callback keeps its own local intent, so the reuse of names such as
                        // s1 across cases causes no clash.
                        Intent s2 = new Intent(activity, CallBlockActivity.class);
                        activity.startActivity(s2);

                    }
                }, "", AdManager.interstitialType);
                break;

            case R.id.callerSetting:
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent s3 = new Intent(activity, PhotoCallerScreen_SettingsActivity.class);
                        activity.startActivity(s3);

                    }
                }, "", AdManager.interstitialType);
                // Like the other cases, this break keeps the click from falling into the dialer
                // settings case.
                break;
            case R.id.setting:
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // This s1 is local to this callback and unrelated to the s1 in the call
                        // announcer case.
                        Intent s1 = new Intent(activity, PhotoPhoneDialer_SettingActivity.class);
                        activity.startActivity(s1);

                    }
                }, "", AdManager.interstitialType);
                break;
        }
    }
}
