/*
 * Ad callback that HomeClickListener hands to AdManager. When AdManager reports the interstitial
 * closed, it starts DashboardActivity from the home activity.
 */
package app.listener;

import android.content.Intent;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.DashboardActivity;
import com.dalverix.numberlocation.Activity.HomeActivity;

public class DashboardNavigator implements AdManager.AdCallback {
    public final HomeActivity activity;

    public DashboardNavigator(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, DashboardActivity.class);
        activity.startActivity(intent);
    }
}
