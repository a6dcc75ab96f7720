package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

import android.hardware.Camera;

/**
 * A view laid over the camera preview: it learns the preview and the faces found.
 */
public interface CameraCover {
    void setCameraPreview(CameraPreview preview);

    void onFacesDetected(Camera.Face[] faces);
}
