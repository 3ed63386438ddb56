/*
 * Stand-in for the ad SDK's connection check (the SDK is not served by any registry): while no
 * network is connected it shows the retry dialog.
 */
package ads.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

public class RetryRunnable implements Runnable {
    public final ADS_SplashActivity splash;
    public final Activity activity;
    public final Dialog dialog;

    public RetryRunnable(ADS_SplashActivity splash, TextView retryButton, Activity activity, Dialog dialog) {
        this.splash = splash;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!splash.y() && !activity.isFinishing()) {
            splash.p = false;
            dialog.show();
        }
    }
}
