/*
 * Stand-in for the ad SDK's ad manager (not served by any registry). No ad is ever available and
 * nothing is fetched from an ad server: an interstitial calls its callback at once, a native ad
 * leaves its container empty and hidden. The config fields hold "no config received".
 */
package ads.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

public class AdManager {
    private static AdManager instance;

    /** "yes" when an ad is to be shown before the next screen; no config received, so "no". */
    public static String adsEnabled = "no";
    public static String interstitialType = "";
    public static String[] nativeAdIds = {""};
    public static String[] nativeAdTypes = {""};

    public static SharedPreferences adPrefs;
    public static int admobMode;
    public static int facebookMode;
    public static int updateEnabled;
    public static int admobUpdateType;
    public static int facebookUpdateType;

    public String lastAdmobUrl = "";
    public String lastFacebookUrl = "";

    public interface AdCallback {
        void onAdClosed();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** No interstitial is ever loaded, so the callback runs at once. */
    public void showInterstitial(Activity activity, AdCallback callback, String tag, String type) {
        callback.onAdClosed();
    }

    /** No native ad is ever loaded: the container stays empty and hidden. */
    public void loadNativeAd(ViewGroup container, String id, String type) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /** No config was received, so no ad id is known. */
    public String getAdId(String network, String kind) {
        return "";
    }

    public String getAdIdFirst(String network, String kind, String variant) {
        return "";
    }

    public void openUpdateLink(Activity activity, String url) {
        lastAdmobUrl = url;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openRedirectLink(Activity activity, String url) {
        lastFacebookUrl = url;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
