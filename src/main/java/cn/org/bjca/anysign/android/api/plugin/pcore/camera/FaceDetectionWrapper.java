/*
 * Forwards each set of faces found by the camera's face detection to the cover that
 * Preview.getCameraCover returns for the held preview, and drops the set when that cover is null.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

/**
 * Hands the faces the camera finds to the preview's cover.
 */
public final class FaceDetectionWrapper implements Camera.FaceDetectionListener {
    public final Preview preview;

    public FaceDetectionWrapper(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        if (Preview.getCameraCover(preview) != null) {
            Preview.getCameraCover(preview).onFacesDetected(faces);
        }
    }
}
