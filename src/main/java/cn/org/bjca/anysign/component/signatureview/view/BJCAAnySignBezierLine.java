/*
 * Smooths a stroke into quadratic Bezier segments drawn as dots. addPoint slides a window of
 * points so each segment runs between midpoints of the raw input, with the raw point between them
 * as control; drawBezier stamps it onto a canvas. addPoint must be called first, since the points
 * start null.
 */
package cn.org.bjca.anysign.component.signatureview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.org.bjca.anysign.component.signatureview.util.GraphicUtil;

public class BJCAAnySignBezierLine {

    public static final int MIN_STEPS = 20;

    public boolean isEmpty = true;

    public BJCAAnySignXSSPoint startPoint;
    public BJCAAnySignXSSPoint endPoint;
    public BJCAAnySignXSSPoint controlPoint;
    public BJCAAnySignXSSPoint nextPoint;

    public int drawSteps;

    public static float bezierCurveLength(
            BJCAAnySignXSSPoint start,
            BJCAAnySignXSSPoint control,
            BJCAAnySignXSSPoint end) {
        return GraphicUtil.nBezierLength(start.x, start.y,
                control.x, control.y, end.x, end.y);
    }

    private void calculateStepsCount() {
        float length = BJCAAnySignBezierLine.bezierCurveLength(
                startPoint, controlPoint, endPoint);
        // Example: a length of 50 with widths 4 and 5 gives 4*50/4 = 50 steps; a length of 10
        // gives 10, raised to MIN_STEPS of 20.
        float diameter = 4 * length / Math.min(startPoint.width, endPoint.width);
        drawSteps = (int) Math.max(diameter, MIN_STEPS);
    }

    private void draw(View v, Canvas canvas, Paint paint, float startWidth, float endWidth) {

        float originWidth = paint.getStrokeWidth();
        float widthDelta = endWidth - startWidth;

        calculateStepsCount();

        BJCAAnySignXSSPoint q1, q2, q3;

        q1 = startPoint;
        q2 = endPoint;
        q3 = controlPoint;

        for (int i = 0; i < drawSteps; ++i) {

            // t never reaches 1, so the end point is left for the next segment, which starts
            // there.
            float t = (float) i / (float) drawSteps;
            float tt = t * t;
            float u = 1 - t;
            float uu = u * u;
            float x;
            float y;
            float width;

            x = (q1.x * uu) + (2 * u * t * q3.x) + (tt * q2.x);
            y = (q1.y * uu) + (2 * u * t * q3.y) + (tt * q2.y);
            // Width follows t squared, not t: from 2 to 6 at t = 0.5 gives 2 + 0.25*4 = 3.
            width = startWidth + tt * widthDelta;

            paint.setStrokeWidth(width);
            canvas.drawPoint(x, y, paint);
            v.invalidate();
        }

        paint.setStrokeWidth(originWidth);
    }

    public void addPoint(float x, float y, long time, float width) {

        if (isEmpty) {

            startPoint = new BJCAAnySignXSSPoint(x, y, width, time);
            controlPoint = new BJCAAnySignXSSPoint(x, y, width, time);
            endPoint = new BJCAAnySignXSSPoint(x, y, width, time);
            nextPoint = new BJCAAnySignXSSPoint(x, y, width, time);
            isEmpty = false;
        }

        BJCAAnySignXSSPoint oldStartPoint, oldEndPoint, oldControlPoint, oldNextPoint;

        oldStartPoint = startPoint;
        oldEndPoint = endPoint;
        oldControlPoint = controlPoint;
        oldNextPoint = nextPoint;

        // Start must copy the old end and control the old next before both are overwritten; after
        // raw points P0, P1, P2 the segment is mid(P0,P1) to mid(P1,P2) with P1 as control.
        oldStartPoint.set(oldEndPoint);

        oldControlPoint.set(oldNextPoint);

        oldEndPoint.set((oldNextPoint.x + x) / 2, (oldNextPoint.y + y) / 2,
                (oldNextPoint.width + width) / 2, oldNextPoint.time);

        oldNextPoint.set(x, y, width, time);
    }

    public void clear() {
        // Only resets the flag; the next addPoint reinitialises all four points.
        isEmpty = true;
    }

    public void drawBezier(View v, Canvas canvas, Paint paint) {
        draw(v, canvas, paint, startPoint.width, endPoint.width);
    }
}
