// Stand-in for JsBridge's BridgeUtil (com.github.lzyzsd.jsbridge): the yy:// schemes that a page may navigate to
// (a return of queued messages, a request to fetch them) and loading the page side of the bridge into a WebView.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";

    /** Loads the bridge script named by path into the view; a BridgeWebView carries its own script. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        if (view instanceof BridgeWebView) ((BridgeWebView) view).injectBridge();
    }
}
