/*
 * Lists the camera preview operations used by covers and agents: the camera id and instance, the
 * face limit and detection switch, attaching a cover, stopping, focusing on a touched area and
 * taking pictures.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

import android.graphics.Rect;
import android.hardware.Camera;

/**
 * The camera preview as its cover and agents use it.
 */
public interface CameraPreview {
    int getCameraId();

    int getMaximumSupportedDetectableFaces();

    void setFaceDetection(boolean start);

    void setCameraCover(CameraCover cover);

    Camera getCameraInstance();

    void stopPreview();

    boolean autoFocus(Rect touch, Camera.AutoFocusCallback callback);

    void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview);
}
