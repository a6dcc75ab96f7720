/*
 * A vertical, non-reversed linear layout manager whose smoothScrollToPosition builds its own
 * LinearSmoothScroller. That scroller aligns the target item's top with the list's top and sets
 * its own scrolling speed.
 */
package com.fensato.easyworkapp.view.scrollviewlayout;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表：smoothScrollToPosition 把目标项平滑滚动到列表顶部
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START stops the scroll once the target's top edge meets the list's top
                // edge, instead of at the nearest edge.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 440 dpi this is about 0.114 ms, so a 1000-pixel
                // scroll takes roughly 114 ms.
                return 50f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
