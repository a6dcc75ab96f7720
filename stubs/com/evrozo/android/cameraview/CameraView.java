// Stand-in for the camera module's CameraView (com.evrozo.android.cameraview.CameraView): the camera preview with
// the finder overlay on top. The camera is a device that isn't rebuilt: the preview stays black.
package com.evrozo.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private final CameraOverlay finderView;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        finderView = new CameraOverlay(context);
        addView(finderView, new LayoutParams(-1, -1));
    }

    public CameraOverlay getFinderView() {
        return finderView;
    }
}
