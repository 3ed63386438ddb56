/*
 * Stand-in for the ad SDK's config error listener (the SDK is not served by any registry). While no
 * network is connected the retry dialog shows; otherwise, since no config server can be had, the
 * dialog is dismissed and the splash proceeds.
 */
package ads.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

public class ResponseErrorListener implements Response.ErrorListener {
    public final ADS_SplashActivity splash;
    public final Dialog dialog;
    public final SplashListener listener;

    public ResponseErrorListener(ADS_SplashActivity splash, Dialog dialog, TextView retryButton,
                                 Activity activity, SplashListener listener) {
        this.splash = splash;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!splash.y()) {
            splash.p = false;
            dialog.show();
        } else {
            dialog.dismiss();
            listener.onProceed();
        }
    }
}
