/*
 * Completion handler for a tap-started focus pass. It shows success or failure on the view's focus
 * ring, then clears the focus phase bits so the view returns to idle and accepts the next tap.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

public final class FocusViewAutoFocusCallback implements android.hardware.Camera.AutoFocusCallback {

    /**
     * Outer {@code FocusView} class.
     */
    public FocusView view;

    public FocusViewAutoFocusCallback(FocusView view) {
        this.view = view;
    }

    @Override
    final public void onAutoFocus(boolean success, Camera camera) {
        FocusView fv = this.view;
        FocusRingOverlay ro = FocusView.getFocusZone(fv);
        ro.showResult(success);
        FocusView.setState(fv, FocusView.getState(fv) & ~FocusView.STATE_MASK);
    }
}
