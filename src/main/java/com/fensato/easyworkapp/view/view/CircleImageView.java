/*
 * An image view that either clips its picture to the largest centred circle or, once a letter is
 * set, draws a filled blue circle with that letter in white instead. Both branches compute the
 * circle from the current size on each draw.
 */
package com.fensato.easyworkapp.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：图片裁成圆形；设置了字母时画一个带该字母的圆
 */
public class CircleImageView extends AppCompatImageView {
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public String letter;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#3f8cf3"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetter(char letter) {
        this.letter = String.valueOf(letter);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side. For example, a 100 x 80 view gives a circle of
        // radius 40 centred at (50, 40).
        float radius = Math.min(cx, cy);
        // While letter is non-null, the image itself is never drawn.
        if (letter != null) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
            textPaint.setTextSize(radius);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline until the glyph's middle sits on cy.
            canvas.drawText(letter, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is wrapped in save and restore so that it only limits the image and not later
        // drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
