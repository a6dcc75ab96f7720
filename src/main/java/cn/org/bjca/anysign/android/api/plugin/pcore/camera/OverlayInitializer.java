/*
 * Runnable posted by FocusView that builds its two overlays from the view's current width and
 * height. The ring is added to focusAreas before the face overlay, so onDraw paints the faces over
 * the ring.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

/**
 * Overlay initializer.
 */
public final class OverlayInitializer implements Runnable {

    /**
     * The FocusView to be initialized overlays.
     */
    public FocusView view;

    public OverlayInitializer(FocusView view) {
        this.view = view;
    }

    @Override
    final public void run() {
        int width = view.getWidth();
        int height = view.getHeight();

        FocusView.getFocusAreas(view).add(FocusView.setFocusZone(view,
                new FocusRingOverlay(
                width,
                height
        ))
        );
        FocusView.getFocusAreas(view).add(FocusView.setFaceOverlay(view,
                new FaceFocusOverlay(
                width,
                height
        )));
    }
}
