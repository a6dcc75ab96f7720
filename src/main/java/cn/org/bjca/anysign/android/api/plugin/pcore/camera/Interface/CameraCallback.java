package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

/**
 * Tells whether the camera could be opened, and the outcome of a capture.
 */
public interface CameraCallback {
    void onCamerInit(boolean response);

    void onCameraResult(boolean result);
}
