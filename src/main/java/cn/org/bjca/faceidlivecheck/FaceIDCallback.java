package cn.org.bjca.faceidlivecheck;

/**
 * Outcomes of one liveness run in LiveActivity: the liveness SDK's pre-detect and detect results,
 * the liveness file, and onFailCallback when the camera permission is denied.
 */
public interface FaceIDCallback {
    void onDetectFinish(int errCode, String errMsg, String bizToken);

    void onLivenessFileCallback(String livenessFilePath);

    void onPreDetectFinish(int errCode, String errMsg);

    void onFailCallback();
}
