package cn.org.bjca.anysign.component.signatureview.util;

/**
 * Distances, speeds and curve lengths for the stroke drawing.
 */
public class GraphicUtil {

    public static double calculateDistance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x1 - x2, y1 - y2);
    }

    public static float calculateVelocity(float xVelocity, float yVelocity) {
        return (float) Math.hypot(xVelocity, yVelocity);
    }

    /**
     * Length of the quadratic Bezier curve from (x1,y1) over (cx,cy) to (x2,y2), summed over ten
     * straight pieces.
     */
    public static float nBezierLength(float x1, float y1, float cx, float cy, float x2, float y2) {
        float length = 0, px = x1, py = y1;
        for (int i = 1; i <= 10; i++) {
            float t = i / 10f, u = 1 - t;
            float x = u * u * x1 + 2 * u * t * cx + t * t * x2;
            float y = u * u * y1 + 2 * u * t * cy + t * t * y2;
            length += (float) Math.hypot(x - px, y - py);
            px = x;
            py = y;
        }
        return length;
    }
}
