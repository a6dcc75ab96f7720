/*
 * Declares the abstract drawing surface that doodle views extend. It is a View that also acts as a
 * HintChecker, and it exposes pen and eraser modes with their paints, foreground and background
 * bitmaps, a start point, a clip rectangle with cropping, and touch-down and touch-move hooks that
 * outside code can call. It holds no state of its own; subclasses supply all behaviour.
 */
package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class DoodleView extends View implements HintChecker {

    public abstract void clearCanvas();

    public abstract void setPaint(Paint paint);

    public abstract Paint getPenPaint();

    public abstract Paint getEraserPaint();

    // 设置橡皮擦或画笔
    public abstract void setMode(Mode mode);

    // 获取当前模式
    public abstract Mode getMode();

    // 获取前景图
    public abstract Bitmap getForegroundBitmap();

    // 获取背景图
    public abstract Bitmap getBackgroundBitmap();

    // 设置起始位置点
    public abstract void setStartPoint(Point pStartPoint);

    // 设置裁剪矩形
    public abstract void setClipRect(Rect pClipRect);

    // 对原始图像进行裁剪
    public abstract Bitmap cropBitmap(Rect pClipRect);

    // 对于Touch_down 和 Touch_move 的外部处理
    public abstract void handleTouchDown(MotionEvent event);

    public abstract void handleTouchMove(MotionEvent event);

    // 涂鸦模式
    public enum Mode {
        MODE_PEN, MODE_ERASER
    }

    public DoodleView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so a subclass placed in an XML layout needs a
     * matching constructor.
     */
    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
