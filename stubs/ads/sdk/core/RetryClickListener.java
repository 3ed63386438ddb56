/*
 * Stand-in for the ad SDK's retry button listener (the SDK is not served by any registry): a retry
 * restarts the splash.
 */
package ads.sdk.core;

import android.app.Activity;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final SplashListener listener;

    public RetryClickListener(Activity activity, SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onRestart();
    }
}
