package cn.org.bjca.anysign.core;

/**
 * The track of the signature shown: the pen colour and the recorded points.
 */
public class SignTrackInfo {
    public int penColor;
    public String pointStrackString;

    public SignTrackInfo(int penColor, String pointStrackString) {
        this.penColor = penColor;
        this.pointStrackString = pointStrackString;
    }
}
