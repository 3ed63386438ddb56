/*
 * Behaves the same as SplashUrlClickListener: it opens the stored URL through ACTION_VIEW and
 * quietly does nothing when no installed app can handle the intent.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalverix.numberlocation.Activity.SplashActivity;

public class SplashUrlClickListenerAlt implements View.OnClickListener {

    public final SplashActivity activity;
    public final String url;

    public SplashUrlClickListenerAlt(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
