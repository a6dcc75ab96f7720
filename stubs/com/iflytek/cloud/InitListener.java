// Stand-in for iFlytek's InitListener (com.iflytek.cloud.InitListener): told the engine's start-up code, 0 for success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
