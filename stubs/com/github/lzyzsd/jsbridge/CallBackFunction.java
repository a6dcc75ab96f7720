// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge): the answer to one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
