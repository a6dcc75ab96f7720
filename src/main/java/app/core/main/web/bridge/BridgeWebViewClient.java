/*
 * WebView client that watches every navigation for the JS bridge's yy URLs. It hands return-data
 * URLs and queue-flush URLs to the BridgeWebView instead of loading them. When a page finishes
 * loading, it injects the bridge script into the page and hides the optional splash view.
 */
package app.core.main.web.bridge;

import android.view.View;
import android.webkit.WebView;
import com.just.agentweb.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.net.URLDecoder;

/**
 * WebView 客户端：把页面 JS 桥发来的 yy:// 消息交给 BridgeWebView，页面加载完成后注入桥脚本并隐藏启动遮罩
 */
public class BridgeWebViewClient extends WebViewClient {
    public final BridgeWebView webView;
    public final View splashView;

    public BridgeWebViewClient(BridgeWebView webView, View splashView) {
        this.webView = webView;
        this.splashView = splashView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The URL is decoded before the prefix checks. If decoding throws, the trace is
            // printed and the undecoded URL is checked instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true for either bridge prefix stops the WebView from navigating to that URL.
        if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            webView.flushMessageQueue();
            return true;
        }
        // Any URL without a bridge prefix goes to the agentweb client, which handles it as it
        // normally would.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is injected on every finished page load, after the base class has handled the
        // event.
        BridgeUtil.webViewLoadLocalJs(view, BridgeWebView.toLoadJs);
        // The splash view may be null, in which case only the script is injected.
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
    }
}
