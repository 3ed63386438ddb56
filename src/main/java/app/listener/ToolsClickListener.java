package app.listener;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.dalverix.numberlocation.Activity.ActivityInsideMobileTools;
import com.dalverix.numberlocation.Activity.CallBlockActivity;
import com.dalverix.numberlocation.Activity.HomeScreenActivity;
import com.dalverix.numberlocation.Activity.PhotoCallerScreen_SettingsActivity;
import com.dalverix.numberlocation.Activity.PhotoPhoneDialer_SettingActivity;
import com.dalverix.numberlocation.R;

/**
 * Handles the tool buttons. Each opens its screen only from the ad callback, so the screen opens
 * only once the ad flow calls onComplete.
 */
public class ToolsClickListener implements View.OnClickListener {
    public final ActivityInsideMobileTools activity;

    public ToolsClickListener(ActivityInsideMobileTools act) {
        activity = act;

    }

    @Override
    public void onClick(View v) {
        // Any view id not listed below is ignored.
        switch (v.getId()) {
            case R.id.callannouncer:
                // The new screen starts inside onComplete. If the ad flow never calls back, the
                // click does nothing visible.
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent s1 = new Intent(activity, HomeScreenActivity.class);
                        activity.startActivity(s1);

                    }
                }, "", AdManager.AD_MODE);
                break;

            case R.id.callblock:
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent s2 = new Intent(activity, CallBlockActivity.class);
                        activity.startActivity(s2);

                    }
                }, "", AdManager.AD_MODE);
                break;

            case R.id.callerSetting:
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent s3 = new Intent(activity, PhotoCallerScreen_SettingsActivity.class);
                        activity.startActivity(s3);

                    }
                }, "", AdManager.AD_MODE);
                break;
            // This id opens the dialer settings screen. It goes through the same ad step as the
            // other buttons.
            case R.id.setting:
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent s1 = new Intent(activity, PhotoPhoneDialer_SettingActivity.class);
                        activity.startActivity(s1);

                    }
                }, "", AdManager.AD_MODE);
                break;
        }
    }
}
