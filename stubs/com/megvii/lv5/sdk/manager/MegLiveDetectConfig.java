// Stand-in for Megvii's MegLiveDetectConfig (com.megvii.lv5.sdk.manager.MegLiveDetectConfig): the settings of one
// liveness run (business token, service host, model file).
package com.megvii.lv5.sdk.manager;

public class MegLiveDetectConfig {
    String bizToken;
    String host;
    String modelPath;

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }
}
