/*
 * Animates a tap-to-focus ring. moveTo places the shared ring rectangle around a tap, clamped into
 * the view, and start stamps the start time and resets the color to white. Each draw sizes the
 * ring from the elapsed time, so it swells and settles back to 100x80 by 640 ms. showResult
 * recolors the ring green or red, and draw deactivates it 500 ms later.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.FocusDrawer;

/**
 * 自动对焦鼠标跟随动画
 */
public final class FocusRingOverlay implements FocusDrawer {

    public static final int COLOR_NEUTRAL = Color.WHITE;
    public static final int COLOR_SUCCESS = Color.GREEN;
    public static final int COLOR_FAILURE = Color.RED;

    public static final int ANIMATION_DURATION_MS = 800;
    public static final int HOLD_DURATION_MS = 500;

    public static final Rect DEFAULT_BOUNDS = new Rect(0, 0, 100, 80);
    public static final Paint paint = new Paint();

    static {
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setColor(COLOR_NEUTRAL);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    public boolean active = false;
    public boolean fadingOut = false;
    public long startTime, stopTime;

    public Rect bounds = new Rect();
    public int viewWidth, viewHeight;

    public FocusRingOverlay(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }
    
    public static float easeOut(float normalizedPointInTime) {
        float t = normalizedPointInTime;
        // Returns 1 outside (0, 0.8) and a parabola inside that peaks at 1.3 when t is 0.4 and
        // meets 1 again at 0.8; for example, t=0.2 gives 1.225.
        if (t >= 0.8f || t <= 0.00f) {
            t = 1f;
        }
        else {
            t = -1.875f * t * t + 1.5f * t + 1f;
        }
        return t;
    }
    
    public static Rect getDefaultBounds() {
        return DEFAULT_BOUNDS;
    }

    @Override
    public Rect draw(Canvas canvas) {
        final long startAt = startTime;
        final Rect outerRing = DEFAULT_BOUNDS;
        final Rect output = bounds;
        if (active) {
            final float time = System.currentTimeMillis() - startAt;
            if (fadingOut) {
                final float stopAt = System.currentTimeMillis() - stopTime;
                // After showResult the ring holds its result color for 500 ms; this last frame
                // draws nothing and returns the ring's bounds.
                if (stopAt > HOLD_DURATION_MS) {
                    active = false;
                    output.set(outerRing);
                    return output;
                }
            }
            // The inset is 1 minus the ease value, times half the ring size: at 320 ms the
            // fraction is -0.3, so the insets are -15 and -12 and the ring is drawn 130x104.
            final float insetAnimationPercentage = 1f - easeOut(time / ANIMATION_DURATION_MS);
            output.set(outerRing);
            output.inset(Math.round(insetAnimationPercentage * (outerRing.width() >> 1)),
                    Math.round(insetAnimationPercentage * (outerRing.height() >> 1)));
            canvas.drawRect(output, paint);
            output.set(outerRing.left >> 1, outerRing.top >> 1, outerRing.right << 1, outerRing.bottom << 1);
            return output;
        }
        else {
            output.setEmpty();
            return output;
        }
    }

    @Override
    public void start() {
        // Calls made while the ring is active are ignored, so they neither restart the animation
        // nor reset a result color.
        if (!active) {
            active = true;
            startTime = System.currentTimeMillis();
            paint.setColor(COLOR_NEUTRAL);
            fadingOut = false;
        }
    }

    public void moveTo(int tapX, int tapY) {
        final Rect bounds = DEFAULT_BOUNDS;
        // Centres the ring on the tap and clamps it into the view: a tap at (20, 300) gives left
        // -30, clamped to 0, and top 260; this moves the shared DEFAULT_BOUNDS in place.
        int left = tapX - (bounds.width() >> 1), top = tapY - (bounds.height() >> 1);
        int maxLeft = viewWidth - bounds.width(), maxTop = viewHeight - bounds.height();
        if (left < 0) {
            left = 0;
        }
        else {
            if (left > maxLeft) {
                left = maxLeft;
            }
        }
        if (top < 0) {
            top = 0;
        }
        else {
            if (top > maxTop) {
                top = maxTop;
            }
        }
        bounds.offsetTo(left, top);
    }

    public void showResult(boolean success) {
        paint.setColor(success ? COLOR_SUCCESS : COLOR_FAILURE);
        fadingOut = true;
        stopTime = System.currentTimeMillis();
    }

}
