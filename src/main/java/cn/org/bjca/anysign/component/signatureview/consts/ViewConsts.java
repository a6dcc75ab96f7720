package cn.org.bjca.anysign.component.signatureview.consts;

/**
 * Stroke width limits and the speed factor of the signature view's pen.
 */
public class ViewConsts {
    public static final float MIN_STROKE_WIDTH = 2f;
    public static final float START_STROKE_WIDTH = 6f;
    public static final float BASE_STROKE_WIDTH = 10f;
    public static final float UP_STROKE_WIDTH = 2f;
    public static final float SPEED_FACTOR_RATIO = 0.004f;
    public static final double MIN_ENLARGE_DISTANCE = 2;
}
