// Stand-in for the camera module's finder overlay (com.evrozo.android.cameraview.CameraOverlay): draws the card
// frame (placed by percentages of the view, per orientation), the tip text under it, an optional tip image inside
// it, and, with alignment lines on, each edge that the last frame found (bits 1 left, 2 top, 4 right, 8 bottom).
package com.evrozo.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class CameraOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";
    private Bitmap tipBitmap;
    private boolean showAlignmentLine = true;
    private int alignment;
    private int centerX = 50, centerY = 50;
    private int portraitWidth = 85, portraitHeightByWidth = 63, landscapeWidth = 66, landscapeHeightByWidth = 63;

    public CameraOverlay(Context context) {
        super(context);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    public void setTipBitmapToRect(Bitmap bitmap) {
        this.tipBitmap = bitmap;
        invalidate();
    }

    public void setmIsShowAlignmentLine(boolean show) {
        this.showAlignmentLine = show;
        invalidate();
    }

    public void setAlignmentLine(int found) {
        this.alignment = found;
        invalidate();
    }

    public void setRectCenterXPercent(int percent) {
        centerX = percent;
    }

    public void setRectCenterYPercent(int percent) {
        centerY = percent;
    }

    public void setRectPortraitWidthPercent(int percent) {
        portraitWidth = percent;
    }

    public void setRectPortraitHeightPercentByWidth(int percent) {
        portraitHeightByWidth = percent;
    }

    public void setRectLandscapeWidthPercent(int percent) {
        landscapeWidth = percent;
    }

    public void setRectLandscapeHeightPercentByWidth(int percent) {
        landscapeHeightByWidth = percent;
    }

    private Rect getFrameRect() {
        boolean landscape = getWidth() > getHeight();
        int w = getWidth() * (landscape ? landscapeWidth : portraitWidth) / 100;
        int h = w * (landscape ? landscapeHeightByWidth : portraitHeightByWidth) / 100;
        int cx = getWidth() * centerX / 100, cy = getHeight() * centerY / 100;
        return new Rect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getFrameRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        if (showAlignmentLine) {
            paint.setColor(Color.GREEN);
            if ((alignment & 1) != 0) canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
            if ((alignment & 2) != 0) canvas.drawLine(r.left, r.top, r.right, r.top, paint);
            if ((alignment & 4) != 0) canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
            if ((alignment & 8) != 0) canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
        if (tipBitmap != null) canvas.drawBitmap(tipBitmap, null, r, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(tipText, r.centerX(), r.bottom + paint.getTextSize() * 2, paint);
    }
}
