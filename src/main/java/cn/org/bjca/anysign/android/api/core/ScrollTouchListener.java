/*
 * On every touch, copies the hint cell's focused rectangle into the doodle view's visible
 * rectangle. It then returns false, so the touch still reaches the view's normal handling.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.org.bjca.anysign.android.api.core.UI.DoodleCell;

public class ScrollTouchListener implements View.OnTouchListener {
    public final GridScrollableDoodleView doodleView;
    public final DoodleCell hintView;

    public ScrollTouchListener(GridScrollableDoodleView gdv, DoodleCell v) {
        doodleView = gdv;
        hintView = v;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        hintView.getFocusedRect(GridScrollableDoodleView.getVisibleRect(doodleView));
        return false;
    }
}
