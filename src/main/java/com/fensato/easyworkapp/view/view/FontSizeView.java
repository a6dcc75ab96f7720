/*
 * A horizontal picker with 6 evenly spaced ticks and a round thumb, starting on index 1. Touches
 * snap the thumb to the tick nearest the finger, and setDefaultPosition clamps an index, redraws
 * and notifies the registered listener. Drawing and hit testing share xOf and radius, so the ticks
 * and the touch targets always line up.
 */
package com.fensato.easyworkapp.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小选择条：一条带刻度的横线和一个滑块，滑块停在最近的刻度上，位置改变时通知监听者
 */
public class FontSizeView extends View {
    public static final int COUNT = 6;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int position = 1;
    public OnChangeListener listener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(Color.parseColor("#3f8cf3"));
    }

    public void setChangeCallbackListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the position and tells the listener.
     */
    public void setDefaultPosition(int position) {
        // Clamps to 0..5, so 9 becomes 5 and -2 becomes 0. When called directly, the listener is
        // notified even if the index did not change.
        this.position = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
        if (listener != null) {
            listener.onChange(this.position);
        }
    }

    public float radius() {
        // A quarter of the height, capped at 12 dp, so that ticks of half the radius and the thumb
        // fit vertically.
        return Math.min(getHeight() / 4f, 12 * getResources().getDisplayMetrics().density);
    }

    public float xOf(int index) {
        float r = radius();
        // Ticks are spread over the width left after padding and one radius at each end. For
        // example, a width of 600, no padding and r = 12 gives a usable 576, so index 2 lies at 12
        // + 576 * 2 / 5 = 242.4.
        return getPaddingLeft() + r + (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r) * index / (COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = radius();
        canvas.drawLine(xOf(0), cy, xOf(COUNT - 1), cy, linePaint);
        for (int i = 0; i < COUNT; i++) {
            canvas.drawLine(xOf(i), cy - r / 2, xOf(i), cy + r / 2, linePaint);
        }
        canvas.drawCircle(xOf(position), cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        for (int i = 1; i < COUNT; i++) {
            // The strict comparison keeps the lower index when the finger lies exactly halfway
            // between two ticks.
            if (Math.abs(event.getX() - xOf(i)) < Math.abs(event.getX() - xOf(nearest))) {
                nearest = i;
            }
        }
        // Moving within one tick's zone does not re-notify the listener; only a change of tick
        // does.
        if (nearest != position) {
            setDefaultPosition(nearest);
        }
        // Consuming every event, the down event included, keeps the move events coming, so a drag
        // updates the thumb continuously.
        return true;
    }

    public interface OnChangeListener {
        void onChange(int position);
    }
}
