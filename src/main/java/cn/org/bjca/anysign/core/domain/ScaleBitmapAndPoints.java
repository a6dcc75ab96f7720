/*
 * Pairs a word's bitmap with the stroke points behind it. The constructor keeps the caller's list
 * itself, not a copy, so later changes to that list show here; the public fields can also be
 * reassigned directly.
 */
package cn.org.bjca.anysign.core.domain;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;

import java.util.ArrayList;

/**
 * One written word of the double view: its image and its points.
 */
public class ScaleBitmapAndPoints {
    public Bitmap bitmap;
    public ArrayList<BJCAAnySignXSSPoint> points;

    public ScaleBitmapAndPoints(Bitmap bitmap, ArrayList<BJCAAnySignXSSPoint> points) {
        this.bitmap = bitmap;
        this.points = points;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ArrayList<BJCAAnySignXSSPoint> getPoints() {
        return points;
    }
}
