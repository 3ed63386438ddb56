package com.dalverix.numberlocation.Ads;

import android.app.Application;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app's Application: it fetches an app-open ad when the app starts, and again once a shown
 * one is dismissed (see AppOpenAdCallback).
 */
public class AppOpenManager extends Application {
    /**
     * True while an app-open ad is on screen.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;

    @Override
    public void onCreate() {
        super.onCreate();
        fetchAd();
    }

    /**
     * Asks the ad SDK for an ad under the app-open id the ad config stored (the preferences
     * named after the package, as SplashActivity reads them); an ad still waiting is kept.
     */
    public void fetchAd() {
        if (appOpenAd != null) {
            return;
        }
        String adUnitId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("AppOpenID", "");
        appOpenAd = AppOpenAd.load(this, adUnitId);
    }
}
