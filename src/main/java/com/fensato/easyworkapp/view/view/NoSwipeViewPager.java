/*
 * A ViewPager whose drag gestures can be switched off through canSwipe.
 */
package com.fensato.easyworkapp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager
 */
public class NoSwipeViewPager extends ViewPager {
    public boolean canSwipe = true;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canSwipe is false, the short-circuit skips ViewPager's own handling, so the pager
        // never steals touches from its pages.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This only blocks touch paging; setCurrentItem still changes the page when swiping is
        // off.
        return canSwipe && super.onTouchEvent(ev);
    }
}
