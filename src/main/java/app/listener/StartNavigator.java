/*
 * Ad callback built around PermissionActivity. When AdManager reports the interstitial closed, it
 * starts StartActivity from the permission screen.
 */
package app.listener;

import android.content.Intent;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.PermissionActivity;
import com.dalverix.numberlocation.Activity.StartActivity;

public class StartNavigator implements AdManager.AdCallback {
    public final PermissionActivity activity;

    public StartNavigator(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
    }
}
