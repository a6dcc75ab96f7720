/*
 * Draws a scanner viewfinder over whatever lies beneath it: a centred rectangle sized from the
 * view's width, a translucent black mask around it, and a white outline. The rectangle is
 * recomputed on every draw, so it follows size changes without extra hooks.
 */
package com.fensato.easyworkapp.ui.hmsscan.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描取景框：中间留出一个框，框外加暗色遮罩，框边描白线
 */
public class ScanResultView extends View {
    public final Paint maskPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF frame = new RectF();

    public ScanResultView(Context context) {
        this(context, null);
    }

    public ScanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#80000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted so the outline keeps the same physical
        // thickness on every screen.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float fw = w * 0.8f;
        float fh = fw * 0.63f;
        // The frame is 80% of the width and 0.63 of that tall, centred both ways. For example, a
        // 1000 x 1600 view gives an 800 x 504 frame from (100, 548) to (900, 1052).
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        // The side strips span only frame.top to frame.bottom, so no area is covered twice;
        // overlapping translucent rectangles would darken the corners.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
