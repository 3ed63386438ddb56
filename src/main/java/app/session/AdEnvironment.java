package app.session;

import android.content.Context;
import android.view.WindowManager;

import app.util.ViewInfoUtils;

/**
 * The app the ad sessions run in; activate() is called once when the ad SDK starts, before any
 * session.
 */
public final class AdEnvironment {
    public static final AdEnvironment instance = new AdEnvironment();
    public Context context;

    public void activate(Context context) {
        this.context = context.getApplicationContext();
        ViewInfoUtils.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ViewInfoUtils.density = context.getResources().getDisplayMetrics().density;
    }
}
