// Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge): answers, with no data, a page message
// that names no registered handler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("");
    }
}
