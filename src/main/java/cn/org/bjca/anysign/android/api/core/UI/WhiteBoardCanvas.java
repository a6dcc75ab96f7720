/*
 * Collects finger strokes onto an off-screen ARGB bitmap and shows that bitmap over white. Each
 * finished stroke is kept in strokes, with a flag at the same index in erased saying whether it
 * was an erase stroke. undoStroke and redoStroke move a stroke and its flag between those lists
 * and undone/undoneErased, and redraw() then replays what remains. The bounds rectangle tracks the
 * inked area: pen points widen it during touch, and it is rebuilt from the board's non-transparent
 * pixels after an erase stroke or a replay. buildResultBitmap cuts those bounds, padded by the pen
 * width, from the board and scales the cut to fit the requested size.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The white board of the comment editor: one free page to write the whole comment on. Its
 * result is what was written, cut to its bounds and fitted into the size the comment asks for.
 */
public class WhiteBoardCanvas extends View implements cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleCanvas {
    public final SignDialogAttribute attribute;
    public final Bitmap board;
    public final Canvas boardCanvas;
    public final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean erasing;
    public Path path;
    /**
     * Finished strokes in drawing order. The erased list holds each stroke's eraser flag at the
     * same index, and undone/undoneErased keep that pairing for strokes taken back.
     */
    public final List<Path> strokes = new ArrayList<Path>();
    public final List<Path> undone = new ArrayList<Path>();
    public final List<Boolean> erased = new ArrayList<Boolean>();
    public final List<Boolean> undoneErased = new ArrayList<Boolean>();
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    public float lastX, lastY;
    /**
     * Box of the ink in board pixels. When it is empty, nothing is written, which hasInk and
     * checkPressedHints report.
     */
    public final Rect bounds = new Rect();
    /**
     * The last image built by buildResultBitmap, or null when there was no ink to cut.
     */
    public Bitmap resultBitmap;

    public WhiteBoardCanvas(Context context, ViewGroup.LayoutParams lp, SignDialogAttribute attribute) {
        super(context);
        this.attribute = attribute;
        setLayoutParams(lp);
        // The board takes its size from the layout params, kept at least 1x1 so createBitmap never
        // gets a zero or negative side.
        board = Bitmap.createBitmap(Math.max(lp.width, 1), Math.max(lp.height, 1), Bitmap.Config.ARGB_8888);
        boardCanvas = new Canvas(board);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setColor(attribute.penColor);
        // Pen width comes from the attribute, or 8 when the attribute gives zero or less.
        penPaint.setStrokeWidth(attribute.penSize > 0 ? attribute.penSize : 8);
        eraserPaint.set(penPaint);
        // CLEAR mode makes the eraser's stroke turn board pixels transparent, so erasing lowers
        // alpha and recomputeBounds can see it.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStrokeWidth(40);
        bounds.setEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                // The lineTo to the same point makes a single tap leave a dot.
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint between it and the new one,
                // which smooths the line. For example, last (10,10) and now (20,30) add a curve
                // ending at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                strokes.add(path);
                erased.add(erasing);
                // A new finished stroke empties the redo lists, so redo only ever replays strokes
                // undone since the last drawing.
                undone.clear();
                undoneErased.clear();
                break;
            default:
                // Other actions, such as extra fingers, are consumed without drawing.
                return true;
        }
        // Only pen points grow the bounds, and the first pen point makes a 1x1 box at the touch.
        if (!erasing && bounds.isEmpty()) {
            bounds.set((int) x, (int) y, (int) x + 1, (int) y + 1);
        } else if (!erasing) {
            bounds.union((int) x, (int) y);
        }
        boardCanvas.drawPath(path, erasing ? eraserPaint : penPaint);
        if (erasing && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Erasing can shrink the ink, so the box is rebuilt from pixels once the erase stroke
            // ends.
            recomputeBounds();
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(board, 0, 0, null);
    }

    /**
     * Pixels can't be un-drawn, so undo and redo clear the board and replay every kept stroke with
     * its own paint.
     */
    public void redraw() {
        board.eraseColor(Color.TRANSPARENT);
        for (int i = 0; i < strokes.size(); i++) {
            boardCanvas.drawPath(strokes.get(i), erased.get(i) ? eraserPaint : penPaint);
        }
        recomputeBounds();
        invalidate();
    }

    /**
     * Scans every pixel of the board and joins each non-transparent one into the box. A 600x300
     * board means 180,000 pixels read into one array.
     */
    private void recomputeBounds() {
        int w = board.getWidth(), h = board.getHeight();
        int[] pixels = new int[w * h];
        board.getPixels(pixels, 0, w, 0, 0, w, h);
        bounds.setEmpty();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) != 0) {
                    bounds.union(x, y, x + 1, y + 1);
                }
            }
        }
    }

    @Override
    public Bitmap buildResultBitmap(int width, int height, int columns, String commitment) {
        if (!hasInk()) {
            return resultBitmap = null;
        }
        // The box holds touch points, not stroke edges, so it is padded by the pen width. For
        // example, bounds (100,50)-(200,90) with pen 8 give a cut of (92,42)-(208,98).
        int margin = (int) penPaint.getStrokeWidth();
        Rect cut = new Rect(bounds.left - margin, bounds.top - margin, bounds.right + margin, bounds.bottom + margin);
        // intersect clips the cut to the board, and a false result means the cut and the board
        // don't overlap.
        if (!cut.intersect(0, 0, board.getWidth(), board.getHeight())) {
            return resultBitmap = null;
        }
        Bitmap written = Bitmap.createBitmap(board, cut.left, cut.top, cut.width(), cut.height());
        // A zero or negative target size returns the cut unscaled.
        if (width <= 0 || height <= 0) {
            return resultBitmap = written;
        }
        // Scaling keeps the aspect ratio. A 200x50 cut into 300x100 gives scale min(1.5, 2) = 1.5,
        // so the result is 300x75, each side at least 1.
        float scale = Math.min((float) width / written.getWidth(), (float) height / written.getHeight());
        return resultBitmap = Bitmap.createScaledBitmap(written, Math.max(1, (int) (written.getWidth() * scale)),
                Math.max(1, (int) (written.getHeight() * scale)), true);
    }

    @Override
    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    @Override
    public boolean hasInk() {
        return !bounds.isEmpty();
    }

    /**
     * The board needs something written.
     */
    @Override
    public boolean checkPressedHints() {
        return hasInk();
    }

    /**
     * One page: nothing to scroll.
     */
    @Override
    public void scrollUp() {
    }

    @Override
    public void scrollDown() {
    }

    /**
     * Pen and eraser mode only choose the paint for later strokes; finished strokes keep their own
     * flag.
     */
    @Override
    public void eraseMode() {
        erasing = true;
    }

    @Override
    public void penMode() {
        erasing = false;
    }

    @Override
    public void computeSizes() {
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void undoStroke() {
        // Moves the last stroke and its flag to the undo lists together, keeping the two pairs of
        // lists the same length.
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            undoneErased.add(erased.remove(erased.size() - 1));
            redraw();
        }
    }

    @Override
    public void redoStroke() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            erased.add(undoneErased.remove(undoneErased.size() - 1));
            redraw();
        }
    }

    @Override
    public void releaseResources() {
        // Frees the board's pixels, so this belongs after the view is no longer drawn or touched.
        board.recycle();
    }
}
