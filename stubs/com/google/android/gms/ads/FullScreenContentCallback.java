/*
 * Stand-in for Google Mobile Ads' full-screen content callback (play-services-ads is not served).
 * The ad SDK calls onAdShowedFullScreenContent() when the ad shows,
 * onAdDismissedFullScreenContent() when it is dismissed and onAdFailedToShowFullScreenContent(error)
 * when it fails to show.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError error);

    public abstract void onAdShowedFullScreenContent();
}
