package cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * One overlay of the focus view: draws itself and returns the area it drew, or null.
 */
public interface FocusDrawer {
    Rect draw(Canvas canvas);

    void start();
}
