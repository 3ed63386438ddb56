/*
 * Stand-in for the ad SDK's config request (the SDK is not served by any registry): a real Volley
 * request that posts the launch state and the tag.
 */
package ads.sdk.core;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.pesonal.adsdk.ADS_SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends StringRequest {
    public final int launchState;
    public final String tag;

    public ApiRequest(ADS_SplashActivity splash, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, Context context, int launchState, String tag) {
        super(method, url, listener, errorListener);
        this.launchState = launchState;
        this.tag = tag;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("launch_state", String.valueOf(launchState));
        params.put("tag", tag);
        return params;
    }
}
