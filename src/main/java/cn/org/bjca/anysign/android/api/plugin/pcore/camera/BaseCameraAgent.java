/*
 * Base capture flow shared by camera agents. takePicture starts a focus pass when the preview
 * supports autofocus, and AutoFocusListener then shoots. PictureTakenListener restarts the
 * preview, hands the image to the caller's callback and clears the capture flag. The static
 * accessors let those listener classes read and reset the agent's shared fields.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraAgent;

public abstract class BaseCameraAgent implements CameraAgent {
    /**
     * Set at the start of takePicture and cleared by PictureTakenListener; while it is true,
     * further takePicture calls are ignored.
     */
    public boolean capturing;
    public PhotoObj photo;
    public Preview preview;
    public Camera.PictureCallback pictureCallback;
    public Camera.PictureCallback pictureTakenCallback;
    public Camera.AutoFocusCallback autoFocusCallback;

    public BaseCameraAgent(Preview preview) {
        capturing = false;
        pictureTakenCallback = new PictureTakenListener(this);
        autoFocusCallback = new AutoFocusListener(this);
        this.preview = preview;
    }

    public static Preview getPreview(BaseCameraAgent agent) {
        return agent.preview;
    }

    public static boolean resetCapturing(BaseCameraAgent agent, boolean value) {
        agent.capturing = false;
        return false;
    }

    public static Camera.PictureCallback getPictureCallback(BaseCameraAgent agent) {
        return agent.pictureCallback;
    }

    public static Camera.PictureCallback getPictureTakenCallback(BaseCameraAgent agent) {
        return agent.pictureTakenCallback;
    }

    @Override
    public void takePicture(PhotoObj photo, Camera.PictureCallback callback) {
        if ( preview != null && !capturing ) {
            capturing = true;
            pictureCallback = callback;
            if ( preview.supportAutoCamera ) {
                preview.autoFocus(null, autoFocusCallback);
            } else {
                // Without hardware autofocus the listener is called directly, so the picture is
                // taken at once.
                autoFocusCallback.onAutoFocus(true, null);
            }
        }
    }
}
