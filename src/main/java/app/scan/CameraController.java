/*
 * Wraps the deprecated android.hardware.Camera API in one nullable field. openCamera opens the
 * default camera only when none is open, turns the preview 90 degrees, attaches it to the holder
 * and starts it. release stops and frees the camera and clears the field, so openCamera can run
 * again. Every other method does nothing while no camera is open.
 */
package app.scan;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 后置摄像头：打开后把预览显示到 SurfaceHolder 上，可设缩放并拍照
 */
@SuppressWarnings("deprecation")
public class CameraController {
    public Camera camera;

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        try {
            // A busy or failing camera raises RuntimeException here, and it is rethrown as
            // IOException so callers handle one exception type.
            camera = Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("camera unavailable", e);
        }
        // Camera.open returns null when the device has no back-facing camera.
        if (camera == null) {
            throw new IOException("no back camera");
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /**
     * Needed after takePicture, which stops the preview; ScanDecoder calls this to resume the
     * preview for another shot.
     */
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Sets the zoom to the ratio nearest the given one (1.0 is no zoom) where the camera supports it.
     */
    public void setZoom(double ratio) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported() && parameters.getZoomRatios() != null) {
            // Zoom ratios are listed in hundredths, so ratio 2.0 becomes target 200; with ratios
            // 100, 150 and 210, index 2 is chosen.
            int target = (int) Math.round(ratio * 100);
            int best = 0;
            for (int i = 0; i < parameters.getZoomRatios().size(); i++) {
                // The strict less-than keeps the earlier index when two ratios are equally close.
                if (Math.abs(parameters.getZoomRatios().get(i) - target)
                        < Math.abs(parameters.getZoomRatios().get(best) - target)) {
                    best = i;
                }
            }
            // setZoom takes the index in the list, not the ratio value.
            parameters.setZoom(best);
            camera.setParameters(parameters);
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // No shutter or raw callback is given, so only the JPEG data reaches the callback.
            camera.takePicture(null, null, callback);
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
