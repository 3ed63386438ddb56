/*
 * Ad callback that HomeClickListener hands to AdManager. When the interstitial is reported closed,
 * it starts ActivityInsideNumberLocator from the home activity.
 */
package app.listener;

import android.content.Intent;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.ActivityInsideNumberLocator;
import com.dalverix.numberlocation.Activity.HomeActivity;

public class LocatorNavigator implements AdManager.AdCallback {
    public final HomeActivity activity;

    public LocatorNavigator(HomeActivity activity) {this.activity = activity;}

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, ActivityInsideNumberLocator.class);
        activity.startActivity(intent);
    }
}
