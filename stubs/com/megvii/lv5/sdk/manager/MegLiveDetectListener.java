// Stand-in for Megvii's MegLiveDetectListener (com.megvii.lv5.sdk.manager.MegLiveDetectListener): the outcomes of a
// liveness run (1000 is success).
package com.megvii.lv5.sdk.manager;

public interface MegLiveDetectListener {
    void onPreDetectFinish(int errorCode, String errorMessage);

    void onDetectFinish(int errorCode, String errorMessage, String bizToken);

    void onLivenessFileCallback(String livenessFilePath);
}
