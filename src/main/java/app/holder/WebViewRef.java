package app.holder;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Holds an ad session's WebView without keeping it alive; clear() releases it.
 */
public final class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView webView) {
        super(webView);
    }
}
