/*
 * Stand-in for the ad SDK's config response listener (the SDK is not served by any registry). No
 * config server can be had, so no config is read: the retry dialog is dismissed and the splash
 * proceeds.
 */
package ads.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

public class ResponseSuccessListener implements Response.Listener<String> {
    public final Dialog dialog;
    public final SplashListener listener;

    public ResponseSuccessListener(ADS_SplashActivity splash, SharedPreferences.Editor editor, Dialog dialog,
                                   TextView retryButton, Activity activity, SplashListener listener,
                                   boolean appOpenAdStatus, String appOpenId, int versionCode) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        listener.onProceed();
    }
}
