package app.session;

import android.webkit.WebView;

/**
 * Runs JavaScript in an ad session's WebView; a released WebView (null) gets nothing.
 */
public final class ScriptRunner {
    public static final ScriptRunner bridge = new ScriptRunner();

    /**
     * Calls the page's JavaScript function named method with the JSON as its argument.
     */
    public void invoke(WebView webView, String method, String json) {
        evaluate(webView, method + "(" + json + ");");
    }

    public static void evaluate(WebView webView, String js) {
        if (webView != null) {
            webView.evaluateJavascript(js, null);
        }
    }
}
