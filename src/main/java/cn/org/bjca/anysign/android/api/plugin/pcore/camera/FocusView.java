/*
 * Touch overlay above a camera preview that draws a focus ring and detected faces. After the view
 * is set up, OverlayInitializer builds the ring and face overlays and adds them to focusAreas.
 * onDraw paints the overlays in list order and schedules a redraw of only the area they report. A
 * tap, when idle and with a preview attached, moves the ring, marks the view as focusing and asks
 * the preview to focus. FocusViewAutoFocusCallback later shows the result and returns the view to
 * idle.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCover;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraPreview;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.FocusDrawer;

import java.util.ArrayList;

/**
 * View to show the auto focus ring and detected faces.
 */
public final class FocusView extends View implements CameraCover {

    /**
     * The low byte of state (STATE_MASK) holds the focus phase, STATE_IDLE or STATE_FOCUSING;
     * updates replace only those bits and keep any higher ones.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_FOCUSING = 1;
    public static final int STATE_MASK = 0xff;

    /**
     * Face overlay on top of face detecting info.
     */
    public FaceFocusOverlay faceOverlay;

    /**
     * Focus ring on top of auto focus info.
     */
    public FocusRingOverlay focusZone;

    /**
     * Layer of overlays.
     */
    public ArrayList<FocusDrawer> focusAreas;

    /**
     * Set through setCameraPreview; taps are ignored while it is null.
     */
    public CameraPreview cameraPreview;

    /**
     * Area returned by the overlays, redrawn after a delay.
     */
    public Rect dirtyRect;

    /**
     * About 30 frames per second: onDraw asks for the next redraw of the dirty area this many
     * milliseconds later.
     */
    public static final int REDRAW_DELAY_MS = 33;
    public static final int OVERLAY_DELAY_MS = 30;

    /**
     * Focus state bits.
     */
    public int state;

    public FocusView(Context context) {
        super(context);
        state = STATE_IDLE;
        focusAreas = new ArrayList<FocusDrawer>();
        dirtyRect = new Rect();
        initOverlays();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = STATE_IDLE;
        focusAreas = new ArrayList<FocusDrawer>();
        dirtyRect = new Rect();
        initOverlays();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        state = STATE_IDLE;
        focusAreas = new ArrayList<FocusDrawer>();
        dirtyRect = new Rect();
        initOverlays();
    }

    public static int setState(FocusView view, int state) {
        view.state = state;
        return state;
    }

    public static FaceFocusOverlay setFaceOverlay(FocusView view, FaceFocusOverlay overlay) {
        view.faceOverlay = overlay;
        return overlay;
    }

    public static FocusRingOverlay setFocusZone(FocusView view, FocusRingOverlay zone) {
        view.focusZone = zone;
        return zone;
    }

    public static ArrayList<FocusDrawer> getFocusAreas(FocusView view) {
        return view.focusAreas;
    }

    /**
     * Init overlays after layout done.
     */
    private void initOverlays() {
        // Deferred to the UI message queue so the overlays are sized from the view's width and
        // height at that later point; until it runs, focusZone and faceOverlay are null and
        // focusAreas is empty.
        post(new OverlayInitializer(this));
    }

    public static FocusRingOverlay getFocusZone(FocusView view) {
        return view.focusZone;
    }

    final private void startAutoFocus() {
        CameraPreview preview = cameraPreview;
        // The focus area passed is the ring's default bounds, not a rectangle built from the tap
        // point.
        preview.autoFocus(
                FocusRingOverlay.getDefaultBounds(),
                new FocusViewAutoFocusCallback(this)
                );
    }

    public static int getState(FocusView view) {
        return view.state;
    }

    @Override
    final public void setCameraPreview(CameraPreview preview) {
        cameraPreview = preview;
    }

    @Override
    final public void onFacesDetected(Camera.Face[] faces) {
        if (faceOverlay != null) {
            // Front-camera faces are flagged so the overlay can mirror them; this needs
            // cameraPreview to be set whenever faceOverlay exists.
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(
                    cameraPreview.getCameraId(), info);
            faceOverlay.updateFaces(faces,
                    info.facing
                        == Camera.CameraInfo.CAMERA_FACING_FRONT);
            // schedule to redraw
            invalidate();
        }
    }

    @Override
    final public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect dirtyRect = this.dirtyRect;
        // The rectangle is reused across frames, so it is emptied before the overlays add their
        // areas.
        dirtyRect.setEmpty();

        ArrayList<FocusDrawer> areas = this.focusAreas;
        int numAreas = areas.size();
        for (int k = 0; k < numAreas; ++k) {
            FocusDrawer area = areas.get(k);
            Rect rect = area.draw(canvas);
            if (rect != null) {
                dirtyRect.union(rect);
            }
        }
        postInvalidateDelayed(REDRAW_DELAY_MS,
                dirtyRect.left,
                dirtyRect.top,
                dirtyRect.right,
                dirtyRect.bottom);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    int x = Math.round(motionEvent.getX());
                    int y = Math.round(motionEvent.getY());
                    // Taps during a focus pass are ignored; the phase returns to idle only when
                    // the focus callback runs or the catch block below resets it.
                    if ((state & STATE_MASK) == STATE_IDLE) {
                        if (cameraPreview != null) {
                            // Set before the ring is touched so a second tap cannot start another
                            // pass; the catch block undoes it on failure.
                            state = state & ~STATE_MASK | STATE_FOCUSING;
                            focusZone.moveTo(x, y);
                            focusZone.start();
                            startAutoFocus();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Reached, for example, when a tap arrives before OverlayInitializer has run and
            // focusZone is still null; clearing the phase keeps later taps usable.
            state = state & ~STATE_MASK | STATE_IDLE;
            AnySignLogger.e("Please wait for the page to load before your operation");
        }
        invalidate();
        return true;
    }
}
