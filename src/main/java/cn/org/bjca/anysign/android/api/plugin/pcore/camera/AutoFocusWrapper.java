package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

/**
 * Ends the preview's focusing before handing the outcome on to the caller's callback.
 */
public final class AutoFocusWrapper implements Camera.AutoFocusCallback {
    public final Preview preview;
    public final Camera.AutoFocusCallback callback;

    public AutoFocusWrapper(Preview preview, Camera.AutoFocusCallback callback) {
        this.preview = preview;
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        preview.autoFocusing = false;
        callback.onAutoFocus(success, camera);
    }
}
