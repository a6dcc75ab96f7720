/*
 * A stroke sample that can be changed: the set overloads let one instance be reused, and
 * set(point) copies another sample's four values into this one.
 */
package cn.org.bjca.anysign.component.signatureview.view;

/**
 * One stroke sample: position, pen width and event time.
 */
public class BJCAAnySignXSSPoint {
    public float x;
    public float y;
    public float width;
    public long time;

    public BJCAAnySignXSSPoint() {
    }

    public BJCAAnySignXSSPoint(float x, float y, float width, long time) {
        set(x, y, width, time);
    }

    public void set(float x, float y, float width, long time) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.time = time;
    }

    public void set(BJCAAnySignXSSPoint point) {
        set(point.x, point.y, point.width, point.time);
    }
}
