/*
 * Stand-in for the ad SDK's splash callbacks (the SDK is not served by any registry).
 */
package ads.sdk.core;

import org.json.JSONObject;

public interface SplashListener {
    void onProceed();

    void onUpdate(String url);

    void onRestart();

    void onRedirect(String url);

    void onExtraData(JSONObject jsonObject);
}
