/*
 * Makes a grey copy of the held bitmap, leaving the source unchanged: toMonochrome draws it
 * through a colour matrix onto a new ARGB_8888 bitmap of the same width and height.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Turns a photo grey.
 */
public final class MonoBitmapFilter {
    public final Bitmap bitmap;

    public MonoBitmapFilter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toMonochrome() {
        Bitmap mono = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 maps each pixel to its luminance, so colour goes while brightness
        // stays.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(mono).drawBitmap(bitmap, 0, 0, paint);
        return mono;
    }
}
