package cn.org.bjca.anysign.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.org.bjca.anysign.Interface.OnInputTimeUpListener;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;

import java.util.ArrayList;

/**
 * The handwriting board: strokes drawn by touch into a bitmap of width x height. It keeps the
 * bounding box of the strokes (the corners), the coordinate string sent to recognition, and the
 * track record "x,y,time" one point a line, a "-1,0,0" line ending each stroke. With the timer on,
 * the time-up listener runs once the pen has rested for INPUT_DELAY ms.
 */
public class BJCAAnySignCmd526TouchViewForApi extends View {
    public static final long INPUT_DELAY = 800;
    public int width, height;
    public boolean isTimerEnabled, isNoBrushes, isDrawn, isWriting, isCustomSignature;
    public Bitmap drawBitmap;
    public Canvas drawCanvas;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public float lastX, lastY;
    public float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -1, maxY = -1;
    public StringBuilder strings = new StringBuilder();
    public StringBuilder pointsRecord = new StringBuilder();
    public ArrayList<BJCAAnySignXSSPoint> points = new ArrayList<>();
    /**
     * The last cut of getFixedBitmap: its image and its left and top edge on the board.
     */
    public Bitmap fixedBitmap;
    public int fixedLeft, fixedTop;
    public OnInputTimeUpListener inputTimeUpListener;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            if (inputTimeUpListener != null) {
                inputTimeUpListener.onInputTimeUp();
            }
        }
    };

    public BJCAAnySignCmd526TouchViewForApi(Context context, int width, int height, boolean isTimerEnabled,
                                            boolean isNoBrushes) {
        super(context);
        this.width = width;
        this.height = height;
        this.isTimerEnabled = isTimerEnabled;
        this.isNoBrushes = isNoBrushes;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6);
        drawBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPenSize(int size) {
        paint.setStrokeWidth(size);
    }

    public void setOnInputTimeUpListener(OnInputTimeUpListener listener) {
        inputTimeUpListener = listener;
    }

    public void setIsCustomSignatrue(boolean isCustomSignature) {
        this.isCustomSignature = isCustomSignature;
    }

    /**
     * Detaches the board from the screen it was shown on, so a new screen can take it.
     */
    public void refreshView(Context context) {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(drawBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                uiHandler.removeCallbacks(timeUp);
                isWriting = true;
                path.reset();
                path.moveTo(x, y);
                drawCanvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                drawCanvas.drawPath(path, paint);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                drawCanvas.drawPath(path, paint);
                isWriting = false;
                break;
            default:
                return true;
        }
        record(x, y, event.getEventTime());
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            strings.append("-1,0,");
            pointsRecord.append("-1,0,0\n");
            points.add(new BJCAAnySignXSSPoint(x, y, -1, event.getEventTime()));
            if (isTimerEnabled) {
                uiHandler.postDelayed(timeUp, INPUT_DELAY);
            }
        }
        lastX = x;
        lastY = y;
        isDrawn = true;
        invalidate();
        return true;
    }

    private void record(float x, float y, long time) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
        strings.append((int) x).append(',').append((int) y).append(',');
        pointsRecord.append((int) x).append(',').append((int) y).append(',').append(time).append('\n');
        points.add(new BJCAAnySignXSSPoint(x, y, paint.getStrokeWidth(), time));
    }

    public StringBuilder getStrings() {
        return strings;
    }

    public void resetStrings() {
        strings = new StringBuilder();
    }

    public String getPointsRecordString() {
        return pointsRecord.toString();
    }

    /**
     * The strokes cut to their bounding box, the pen width around it; the whole board when
     * nothing is drawn.
     */
    public Bitmap getFixedBitmap() {
        fixedLeft = fixedTop = 0;
        if (maxX < 0) {
            return fixedBitmap = Bitmap.createBitmap(drawBitmap);
        }
        int margin = (int) paint.getStrokeWidth();
        fixedLeft = Math.max(0, (int) minX - margin);
        fixedTop = Math.max(0, (int) minY - margin);
        int right = Math.min(drawBitmap.getWidth(), (int) maxX + margin + 1);
        int bottom = Math.min(drawBitmap.getHeight(), (int) maxY + margin + 1);
        return fixedBitmap = Bitmap.createBitmap(drawBitmap, fixedLeft, fixedTop, Math.max(1, right - fixedLeft),
                Math.max(1, bottom - fixedTop));
    }

    /**
     * The points drawn, placed on the last cut of getFixedBitmap or getInterceptBitmapForLr.
     */
    public ArrayList<BJCAAnySignXSSPoint> getFixedPoints() {
        ArrayList<BJCAAnySignXSSPoint> list = new ArrayList<>();
        for (BJCAAnySignXSSPoint point : points) {
            list.add(new BJCAAnySignXSSPoint(point.x - fixedLeft, point.y - fixedTop, point.width, point.time));
        }
        return list;
    }

    /**
     * The strokes cut at their left and right ends, at full height.
     */
    public Bitmap getInterceptBitmapForLr() {
        fixedLeft = fixedTop = 0;
        if (maxX < 0) {
            return fixedBitmap = Bitmap.createBitmap(drawBitmap);
        }
        fixedLeft = Math.max(0, (int) minX);
        int right = Math.min(drawBitmap.getWidth(), (int) maxX + 1);
        return fixedBitmap = Bitmap.createBitmap(drawBitmap, fixedLeft, 0, Math.max(1, right - fixedLeft),
                drawBitmap.getHeight());
    }

    public void resetCorners() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -1;
    }

    /**
     * Shows this image (a word written before) on the board in place of the strokes, in dst or,
     * when dst is null, fitted to the board's height.
     */
    public void setImagePreview(Bitmap bitmap, android.graphics.Rect dst) {
        clearDrawing();
        if (bitmap != null) {
            int w = bitmap.getWidth() * height / Math.max(1, bitmap.getHeight());
            drawCanvas.drawBitmap(bitmap, null, dst != null ? dst
                    : new android.graphics.Rect((width - w) / 2, 0, (width + w) / 2, height), null);
        }
    }

    /**
     * The board is closed: a pending time-up no longer fires.
     */
    public void destroy() {
        uiHandler.removeCallbacks(timeUp);
        inputTimeUpListener = null;
    }

    public void clearDrawing() {
        uiHandler.removeCallbacks(timeUp);
        drawBitmap.eraseColor(Color.TRANSPARENT);
        resetCorners();
        resetStrings();
        pointsRecord = new StringBuilder();
        points = new ArrayList<>();
        isDrawn = false;
        isWriting = false;
        invalidate();
    }
}
