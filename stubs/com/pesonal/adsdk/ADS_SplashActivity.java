/*
 * Stand-in for the ad SDK's splash base activity (the SDK is not served by any registry). No ad is
 * ever available: the app-open ad path hands straight on to the listener's proceed.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.SplashListener;

public class ADS_SplashActivity extends AppCompatActivity {
    /** Whether the app needs a network connection to start. */
    public boolean n = true;
    /** Cleared while the retry dialog waits for a connection. */
    public boolean p = true;
    /** The config request URL. */
    public String o = "";
    /** The retry check, run by the handler t. */
    public Runnable s;
    public Handler t;

    /** Whether a network is connected. */
    public boolean y() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app-open ad path: no ad is ever loaded, so the splash proceeds at once. */
    public void z(Activity activity, SplashListener listener) {
        listener.onProceed();
    }
}
