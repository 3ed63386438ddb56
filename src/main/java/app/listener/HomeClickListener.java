/*
 * Routes clicks on the home screen and its drawer by view id. The three navigation actions each
 * ask AdManager for an interstitial, passing a callback that opens the target screen once the ad
 * is closed, so the navigation waits on that callback. Share, rate and privacy policy first close
 * the drawer, then start an outside activity. Rate and privacy policy check the network first and
 * show a toast instead when offline. Any id not listed here is ignored.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.HomeActivity;
import com.dalverix.numberlocation.R;

public class HomeClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Paired case labels fall through to one action, so either view gives the same result.
        switch (view.getId()) {
            case R.id.numberlocator:
            case R.id.ll_number_loc:
                // The tag argument is an empty string and the ad type is
                // AdManager.interstitialType.
                AdManager.getInstance(activity).showInterstitial(activity, new LocatorNavigator(activity), "", AdManager.interstitialType);
                break;

            case R.id.rl_locationinfo:
            case R.id.ll_location_info:
                AdManager.getInstance(activity).showInterstitial(activity, new DashboardNavigator(activity), "", AdManager.interstitialType);
                break;

            case R.id.mobiletools:
            case R.id.ll_setting:
                AdManager.getInstance(activity).showInterstitial(activity, new ToolsNavigator(activity), "", AdManager.interstitialType);

                break;
            case R.id.ll_share:

                activity.toggleDrawer();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/*");

                // The message adds a store link built from getPackageName(), so it follows the
                // installed package id.
                sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + " Created By :https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(sendIntent, null));
                break;

            case R.id.ll_rate_us:

                activity.toggleDrawer();
                if (activity.isNetworkAvailable()) {
                    // Unlike the share text, this store link uses a package id written into the
                    // code, not getPackageName().
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.dalverix.numberlocation"));
                    activity.startActivity(viewIntent);
                } else {
                    Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_p_policy:

                activity.toggleDrawer();
                if (activity.isNetworkAvailable()) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://privacy-policy.example/"));
                    activity.startActivity(viewIntent);
                } else {
                    Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
