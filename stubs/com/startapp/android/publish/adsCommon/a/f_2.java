/*
 * Stand-in for the StartApp SDK's verification script resource (the StartApp SDK is not served):
 * the URL of a script an ad session's WebView loads.
 */
package com.startapp.android.publish.adsCommon.a;

import java.net.URL;

public class f_2 {
    public final URL url;

    public f_2(URL url) {
        this.url = url;
    }

    public URL b() {
        return url;
    }
}
