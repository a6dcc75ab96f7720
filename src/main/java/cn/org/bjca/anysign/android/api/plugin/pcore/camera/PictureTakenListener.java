/*
 * JPEG callback for a BaseCameraAgent capture. It restarts the preview, which the camera stops
 * after taking a picture, and forwards the image to the caller's callback if one was given. It
 * clears the agent's capture flag last, so no new capture can start while the image is being
 * handed over.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;

public final class PictureTakenListener implements Camera.PictureCallback {

    /**
     * Outer BaseCameraAgent class.
     */
    public BaseCameraAgent agent;

    public PictureTakenListener(BaseCameraAgent agent) {
        this.agent = agent;
    }

    @SuppressLint("NewApi")
    @Override
    final public void onPictureTaken(byte[] data, Camera camera) {
        BaseCameraAgent.getPreview(agent).getCameraInstance().startPreview();
        if (BaseCameraAgent.getPictureCallback(agent)!= null) {
            // pass the preview's camera instead of the callback argument
            BaseCameraAgent.getPictureCallback(agent).onPictureTaken(data, BaseCameraAgent.getPreview(agent).getCameraInstance());
        }
        BaseCameraAgent.resetCapturing(agent,false);
    }
}
