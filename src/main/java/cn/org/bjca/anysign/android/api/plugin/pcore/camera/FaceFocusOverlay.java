/*
 * Outlines faces reported by camera face detection. updateFaces converts each Camera.Face
 * rectangle from the camera's -1000..1000 coordinate space into view pixels, optionally mirrored,
 * and stores the results. draw strokes each stored rectangle with a shared static paint and
 * returns their union, or null while inactive. The active flag and faceRects list are the only
 * drawing state, and each updateFaces call replaces both.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.FocusDrawer;

import java.util.ArrayList;

/**
 * 人脸识别
 */
@SuppressLint("NewApi")
public final class FaceFocusOverlay implements FocusDrawer {

    /**
     * Paint takes this color at class load; setStrokeColor updates both the field and paint.
     */
    public static int strokeColor = Color.GREEN;

    /**
     * One paint serves every instance, so setStrokeColor recolors all face overlays at once.
     */
    public static final Paint paint = new Paint();

    static {
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
    }
    public boolean active = false;
    public Rect faceBounds = new Rect();

    public int viewWidth, viewHeight;

    public FaceFocusOverlay(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public ArrayList<Rect> faceRects = new ArrayList<Rect>();

    public static void setStrokeColor(int newColor) {
        strokeColor = newColor;
        paint.setColor(newColor);
    }

    /**
     * Mirrors x if asked, scales by view size over 2000, then moves the origin to the view centre:
     * in a 1000x2000 view, x=-500 maps to 250 and y=0 maps to 1000; mapRect keeps left at or below
     * right after mirroring.
     */
    public static void mapFaceRect(int viewWidth, int viewHeight, Rect from, Rect to, boolean mirrored) {
        Matrix matrix = new Matrix();
        matrix.setScale(mirrored ? -1f : 1f, 1f);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        RectF temp = new RectF(from);
        matrix.mapRect(temp);
        to.left = (int) temp.left;
        to.top = (int) temp.top;
        to.right = (int) temp.right;
        to.bottom = (int) temp.bottom;
    }

    @Override
    public Rect draw(Canvas canvas) {
        if (active) {
            final Paint foreground = paint;
            ArrayList<Rect> faces = faceRects;
            Rect bounds = faceBounds;
            // Bounds restart empty each frame and grow by union, so the result covers every drawn
            // face and stays empty when the list is empty.
            bounds.setEmpty();
            int length = faces.size();
            for (int i = 0; i < length; i++) {
                Rect r = faces.get(i);
                canvas.drawRect(r, foreground);
                bounds.union(r);
            }
            return bounds;
        }
        else {
            return null;
        }
    }

    @Override
    public void start() {
        // Only sets the flag; the rectangles drawn are whatever updateFaces stored last.
        if (!active) {
            active = true;
        }
    }

    public void updateFaces(Camera.Face[] rawFaces, boolean mirrored) {
        // An empty array clears the list and deactivates the overlay, so draw returns null until
        // faces reappear; a non-empty array replaces every stored rectangle.
        if (rawFaces.length > 0) {
            faceRects.clear();
            int viewWidth = this.viewWidth, viewHeight = this.viewHeight;
            for (int i = 0; i < rawFaces.length; i++) {
                Rect fr = new Rect();

                Camera.Face raw = rawFaces[i];
                Rect temp = raw.rect;

                Matrix matrix = new Matrix();
                matrix.setScale(mirrored ? -1f : 1f, 1f);
                matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
                matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
                RectF face = new RectF(temp);
                matrix.mapRect(face);
                fr.left = (int) face.left;
                fr.top = (int) face.top;
                fr.right = (int) face.right;
                fr.bottom = (int) face.bottom;

                faceRects.add(fr);
            }
            active = true;
        }
        else {
            faceRects.clear();
            active = false;
        }
    }

}
