/*
 * Once a focus pass ends, whether it succeeded or not, this asks the agent's preview to take a
 * picture, passing the agent's picture-taken listener as the JPEG callback.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    /**
     * Outer BaseCameraAgent class.
     */
    public BaseCameraAgent agent;

    public AutoFocusListener(BaseCameraAgent agent) {
        this.agent = agent;
    }

    @Override
    final public void onAutoFocus(boolean success, Camera camera) {
        BaseCameraAgent.getPreview(agent).takePicture(null,null,BaseCameraAgent.getPictureTakenCallback(agent));
    }
}
