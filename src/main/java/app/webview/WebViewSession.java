/*
 * Runs scripts in a WebView for one ad session. start creates the view, wraps it in a holder,
 * evaluates initScript and appends one script tag per listed source. finish clears the holder and
 * destroys the view two seconds later.
 */
package app.webview;

import android.os.Handler;
import android.webkit.WebView;

import app.holder.WebViewRef;
import app.session.AdEnvironment;
import app.session.ScriptRunner;

import com.startapp.android.publish.adsCommon.a.f_2;

import java.util.List;

public final class WebViewSession extends AdSession {
    public WebView webView;

    public List<f_2> scripts;

    public final String initScript;

    @Override
    public final void finish() {
        this.holder.clear();
        // The runnable copies the current WebView in its initializer, before the field is nulled
        // below, so the delayed destroy still has it; new Handler() binds to the calling thread's
        // looper.
        final WebViewSession session = this;
        // destroy the WebView after a delay
        new Handler().postDelayed(new Runnable() {
            public WebView webView;

            {
                this.webView = session.webView;
            }

            @Override
            public final void run() {
                this.webView.destroy();
            }
        }, 2000L);
        this.webView = null;
    }

    @Override
    public final void start() {
        this.webView = new WebView(AdEnvironment.instance.context);
        // JavaScript is enabled before any evaluate call, since every script runs as JavaScript.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.holder = new WebViewRef(this.webView);
        ScriptRunner.evaluate(this.webView, this.initScript);
        for (f_2 script : this.scripts) {
            String scriptUrl = script.b().toExternalForm();
            WebView webView = this.webView;
            if (scriptUrl != null) {
                // The source string goes verbatim into the tag's src attribute, and the tag is
                // appended to the document body.
                ScriptRunner.evaluate(webView, "var script=document.createElement('script');script.setAttribute(\"type\",\"text/javascript\");script.setAttribute(\"src\",\"%SCRIPT_SRC%\");document.body.appendChild(script);".replace("%SCRIPT_SRC%", scriptUrl));
            }
        }
    }

    public WebViewSession(List<f_2> scripts, String initScript) {
        this.scripts = scripts;
        this.initScript = initScript;
    }
}
