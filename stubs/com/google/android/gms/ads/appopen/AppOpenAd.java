/*
 * Stand-in for Google Mobile Ads' app-open ad (play-services-ads is not served). No ad server can
 * be had, so no ad is ever loaded.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;

public class AppOpenAd {
    /** The ad loaded for the ad unit, or null when there is none. */
    public static AppOpenAd load(Context context, String adUnitId) {
        return null;
    }
}
