/*
 * Ad callback that HomeClickListener hands to AdManager. When the interstitial is reported closed,
 * it starts ActivityInsideMobileTools from the home activity.
 */
package app.listener;

import android.content.Intent;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.ActivityInsideMobileTools;
import com.dalverix.numberlocation.Activity.HomeActivity;

public class ToolsNavigator implements AdManager.AdCallback {
    public final HomeActivity activity;

    public ToolsNavigator(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, ActivityInsideMobileTools.class);
        activity.startActivity(intent);
    }
}
