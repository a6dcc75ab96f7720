// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), over Android's WebView. The page side is
// window.WebViewJavascriptBridge (registerHandler, callHandler, send), which injectBridge() loads into the page
// (the page's WebViewClient calls it when a page has finished loading). The page posts each message as JSON to
// the native object "WebViewJavascriptBridgeNative": {handlerName, data, callbackId} to call a registered
// handler, {responseId, responseData} to answer callHandler. Native messages go to the page's
// WebViewJavascriptBridge._handleMessageFromNative in the same two shapes.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,n=window." + NATIVE_NAME + ";"
            + "function post(m,cb){if(cb){var id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}n.send(JSON.stringify(m));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){post({handlerName:name,data:data},cb);},"
            + "send:function(data,cb){post({data:data},cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName]||b._messageHandler;var reply=function(d){if(m.callbackId)n.send(JSON.stringify({responseId:m.callbackId,responseData:d}));};"
            + "if(h)h(m.data,reply);}};"
            + "b.init=function(h){b._messageHandler=h;};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;document.dispatchEvent(e);})();";

    /** The name of the page-side script that BridgeUtil.webViewLoadLocalJs loads. */
    public static final String toLoadJs = "WebViewJavascriptBridge.js";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uid;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageChannel(), NATIVE_NAME);
    }

    /** The native object that the page posts its messages to; they are handled on the main thread. */
    public final class PageChannel {
        @JavascriptInterface
        public void send(String json) {
            main.post(() -> onPageMessage(json));
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uid) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        toPage(m);
    }

    /** Loads window.WebViewJavascriptBridge into the page that has just finished loading. */
    public void injectBridge() {
        loadUrl("javascript:" + PAGE_SCRIPT);
    }

    /** A page's yy://return/<name>/<json array of messages>: each message is handled as if posted. */
    public void handlerReturnData(String url) {
        String rest = url.substring(BridgeUtil.YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        try {
            org.json.JSONArray list = new org.json.JSONArray(slash < 0 ? "[]" : rest.substring(slash + 1));
            for (int i = 0; i < list.length(); i++) onPageMessage(list.get(i).toString());
        } catch (JSONException ignored) {
        }
    }

    /** A page's yy:// request: asks the page for its queued messages, which it returns as yy://return/. */
    public void flushMessageQueue() {
        loadUrl("javascript:window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fetchQueue&&WebViewJavascriptBridge._fetchQueue();");
    }

    private void onPageMessage(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction cb = callbacks.remove(responseId);
            if (cb != null) cb.onCallBack(m.optString("responseData", null));
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction reply = responseData -> {
            if (callbackId == null) return;
            JSONObject r = new JSONObject();
            try {
                r.put("responseId", callbackId);
                r.put("responseData", responseData);
            } catch (JSONException ignored) {
            }
            toPage(r);
        };
        BridgeHandler h = handlers.get(m.optString("handlerName", ""));
        if (h == null) h = defaultHandler;
        if (h != null) h.handler(m.optString("data", null), reply);
    }

    private void toPage(JSONObject m) {
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(script);
        else main.post(() -> loadUrl(script));
    }
}
