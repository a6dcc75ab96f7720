package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Beside the writing box of the comment dialog: shows, enlarged, the word last written.
 */
public class SignatureCanvasView extends View {
    public Bitmap bitmap;
    public final Rect target = new Rect();

    public SignatureCanvasView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /**
     * Shows this word, fitted into the view's height at its left.
     */
    public void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Forgets the word shown.
     */
    public void refresh() {
        this.bitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int h = getHeight();
        int w = bitmap.getHeight() == 0 ? 0 : bitmap.getWidth() * h / bitmap.getHeight();
        target.set(0, 0, Math.min(w, getWidth()), h);
        canvas.drawBitmap(bitmap, null, target, null);
    }
}
