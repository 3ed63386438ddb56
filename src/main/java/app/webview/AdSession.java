package app.webview;

import android.webkit.WebView;

import app.ViewTime;
import app.holder.WebViewRef;

/**
 * An ad session: the WebView the viewability scripts run in, and what was last sent to it.
 */
public abstract class AdSession {
    public WebViewRef holder = new WebViewRef(null);
    /**
     * 0 until a hierarchy is sent, 2 after a visible one, 3 after the empty one of a hidden ad.
     */
    public int state;
    /**
     * Only hierarchies gathered after this moment are sent to the session.
     */
    public double startTime = ViewTime.now();

    /**
     * Null before start() and after finish().
     */
    public WebView getWebView() {
        return holder.get();
    }

    public abstract void start();

    public abstract void finish();
}
