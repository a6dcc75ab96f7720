/*
 * Draws one handwritten character into its own ARGB bitmap and records the pen points as a
 * comma-separated string. The points are x,y pairs with "-1,0," after each stroke, and undo and
 * redo slice that string and replay it through redraw. onTouchEvent sends ink to handleTouchDown
 * and handleTouchMove. A touch starting in the top-right icon area instead presses the delete icon
 * and wipes the cell if released there. The hint state lives in the shared HintGrid at this cell's
 * index: pressed while ink exists, and disabled while recognition is pending. RecognizeTask asks
 * the OCR singleton and then either re-enables the hint or wipes the cell and shows a tip.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.GridScrollableDoodleView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleView;
import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * One cell of the comment grid: the writer writes the character that the grid hints at its index.
 * Its hint is pressed once something is written, and its delete icon (top right) wipes the cell.
 * With recognition on, the strokes go to the recognition service once the pen has rested; the
 * hint stays disabled ("recognising") until the service finds the hinted character. A wrong
 * character is wiped, up to ocrErrorTime times (0: always).
 */
public class DoodleCell extends DoodleView {
    /**
     * Rest time in ms between pen-up and running the recognition timer task; a pen-down within it
     * cancels the timer.
     */
    public static final long RECOGNIZE_DELAY = 700;

    public final Context hostContext;
    public final ConfigManager configManager;
    public final int cellWidth;
    public final int cellHeight;
    /**
     * When true and online, each finished stroke that leaves ink disables the hint and schedules
     * recognition.
     */
    public final boolean isdistinguish;
    public final int index;
    public final GridScrollableDoodleView.HintGrid hintGrid;
    /**
     * Failed recognitions tolerated before the word is accepted; at 0 or below, no failure is ever
     * accepted and each one wipes the cell.
     */
    public final int ocrErrorTime;
    public final WordList wordList = new WordList();
    public final NetworkHandler handler = new NetworkHandler(this);
    /**
     * Set by updateRegion to the whole cell bounds.
     */
    public final Rect dirtyRect = new Rect();

    public Bitmap foreground;
    public Canvas foregroundCanvas;
    public Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Mode mode = Mode.MODE_PEN;
    public Path path = new Path();
    public Point startPoint = new Point();
    public Rect clipRect;
    public RectF emptyRect;
    public float lastX, lastY;
    /**
     * Pen points of all strokes, for example "10,20,12,24,-1,0," for one two-point stroke; eraser
     * strokes are drawn but not recorded, so redraw drops them.
     */
    public StringBuilder points = new StringBuilder();
    /**
     * Stroke strings removed by undo, in order; redo pops the last one, and a new pen stroke
     * clears them all.
     */
    public final List<String> undone = new ArrayList<String>();
    public long lastTouchTime;
    public boolean offline;
    /**
     * True while the current gesture began on the delete icon; the rest of that gesture draws and
     * records nothing.
     */
    public boolean onIcon;
    /**
     * Failed recognitions so far; nothing in this class resets it, clearCanvas included.
     */
    public int errorCount;
    public RecognizeTask recognizeTask;
    public Timer timer;
    public PopupWindow tip;

    public DoodleCell(Context context, ConfigManager configManager, int cellWidth, int cellHeight, int x, int y,
                      boolean scrollable, boolean isdistinguish, int index, GridScrollableDoodleView.HintGrid hintGrid,
                      int ocrErrorTime) {
        super(context);
        this.hostContext = context;
        this.configManager = configManager;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.isdistinguish = isdistinguish;
        this.index = index;
        this.hintGrid = hintGrid;
        this.ocrErrorTime = ocrErrorTime;
        startPoint.set(x, y);
        // Each side is at least 1 px, because createBitmap rejects a zero width or height.
        foreground = Bitmap.createBitmap(Math.max(cellWidth, 1), Math.max(cellHeight, 1), Bitmap.Config.ARGB_8888);
        foregroundCanvas = new Canvas(foreground);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setColor(Color.BLACK);
        penPaint.setStrokeWidth(6);
        // The eraser copies the pen's style, then clears pixels (CLEAR mode) with a 30 px stroke;
        // later setPenColor or setPenSize calls do not change it.
        eraserPaint.set(penPaint);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStrokeWidth(30);
        // Runs while offline is still false, so here it only sets the rect.
        updateRegion(dirtyRect);
    }

    public static Context getHostContext(DoodleCell cell) {
        return cell.hostContext;
    }

    /**
     * Only stores the flag. It takes effect at the next updateRegion and at each pen-up, where
     * offline skips recognition.
     */
    public static boolean setOffline(DoodleCell cell, boolean offline) {
        return cell.offline = offline;
    }

    public static Rect getDirtyRect(DoodleCell cell) {
        return cell.dirtyRect;
    }

    public static long getLastTouchTime(DoodleCell cell) {
        return cell.lastTouchTime;
    }

    public static int getSelectedIndex(DoodleCell cell) {
        return cell.index;
    }

    public static WordList getWordList(DoodleCell cell) {
        return cell.wordList;
    }

    public static RecognizeTask setRecognizeTask(DoodleCell cell, RecognizeTask task) {
        return cell.recognizeTask = task;
    }

    public static RecognizeTask getRecognizeTask(DoodleCell cell) {
        return cell.recognizeTask;
    }

    public GridScrollableDoodleView.HintObject hint() {
        return hintGrid.getHint(index);
    }

    /**
     * The whole cell is redrawn. Offline, recognition is given up: the word counts as recognised.
     */
    public void updateRegion(Rect rect) {
        rect.set(0, 0, cellWidth, cellHeight);
        // Offline, any pending timer or task is dropped and the hint enabled, so the word no
        // longer waits on the service.
        if (offline) {
            cancelRecognition();
            hint().setEnabled(true);
        }
    }

    public void setPenColor(int color) {
        penPaint.setColor(color);
    }

    public void setPenSize(int size) {
        // Zero or negative sizes are ignored, and the stroke keeps its current width.
        if (size > 0) {
            penPaint.setStrokeWidth(size);
        }
    }

    public void setClipRect(RectF rect) {
        emptyRect = rect;
    }

    @Override
    public void setClipRect(Rect pClipRect) {
        clipRect = pClipRect;
    }

    /**
     * The points written, x and y alternating; "-1", "0" ends a stroke.
     */
    public String[] getPoints() {
        // The empty case is handled apart because splitting "" yields one empty element, not an
        // empty array.
        return points.length() == 0 ? new String[0] : points.toString().split(",");
    }

    public boolean hasInk() {
        return points.length() > 0;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Shows a short tip at this offset from the cell's bottom left.
     */
    public void showTip(String text, int x, int y) {
        // Only one tip is shown at a time; any previous one is dismissed first.
        if (tip != null) {
            tip.dismiss();
        }
        TextView view = new TextView(hostContext);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        tip = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a window token the popup cannot be attached; it is then created but never
        // displayed.
        if (getWindowToken() != null) {
            // The tip shown is captured so the delayed dismiss closes this popup even if tip is
            // replaced within the 1.5 s.
            final PopupWindow shown = tip;
            tip.showAsDropDown(this, x, y);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    shown.dismiss();
                }
            }, 1500);
        }
    }

    @Override
    public boolean checkPressedHints() {
        return GridScrollableDoodleView.HintObject.isPressedOf(hint());
    }

    @Override
    public void clearCanvas() {
        // Pending recognition is cancelled first so that it cannot act on the wiped cell.
        cancelRecognition();
        foreground.eraseColor(Color.TRANSPARENT);
        points = new StringBuilder();
        // undone is emptied here as well; redraw saves and restores it around this call.
        undone.clear();
        hint().setPressed(false);
        hint().setEnabled(true);
        invalidate();
        invalidateGrid();
    }

    /**
     * The grid draws the hints and the delete icons.
     */
    public void invalidateGrid() {
        ViewParent parent = getParent();
        // Climbs the ancestors to the nearest GridScrollableDoodleView, because the grid, not the
        // cell, draws the hints and delete icons.
        while (parent != null && !(parent instanceof GridScrollableDoodleView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((View) parent).invalidate();
        }
    }

    public void cancelRecognition() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recognizeTask != null) {
            // cancel(false) lets a running service call finish, but AsyncTask then skips
            // onPostExecute for a cancelled task.
            recognizeTask.cancel(false);
            recognizeTask = null;
        }
    }

    @Override
    public void setPaint(Paint paint) {
        penPaint = paint;
    }

    @Override
    public Paint getPenPaint() {
        return penPaint;
    }

    @Override
    public Paint getEraserPaint() {
        return eraserPaint;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public Bitmap getForegroundBitmap() {
        return foreground;
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        return null;
    }

    @Override
    public void setStartPoint(Point pStartPoint) {
        startPoint = pStartPoint;
    }

    @Override
    public Bitmap cropBitmap(Rect pClipRect) {
        // pClipRect must lie inside the cell bitmap, or createBitmap throws.
        return Bitmap.createBitmap(foreground, pClipRect.left, pClipRect.top, pClipRect.width(), pClipRect.height());
    }

    /**
     * Wipes the cell and draws again every stroke but the last, which can be redone.
     */
    public void undo() {
        String all = points.toString();
        // The search starts 6 chars before the end to skip the last stroke's own terminator. For
        // example, "1,2,-1,0,3,4,-1,0," has length 18; searching from 12 finds the terminator at
        // 4, so kept is "1,2,-1,0," and "3,4,-1,0," goes to undone. With a single stroke, end is
        // -1 and the whole string goes to undone.
        int end = all.lastIndexOf("-1,0,", all.length() - 6);
        String kept = end < 0 ? "" : all.substring(0, end + 5);
        undone.add(all.substring(kept.length()));
        redraw(kept);
    }

    public void redo() {
        if (!undone.isEmpty()) {
            // Appends the last undone stroke string to the current points and replays everything.
            redraw(points + undone.remove(undone.size() - 1));
        }
    }

    public void redraw(String strokes) {
        // clearCanvas empties undone, so the redo stack is copied first and restored afterwards.
        List<String> keep = new ArrayList<String>(undone);
        clearCanvas();
        undone.addAll(keep);
        points.append(strokes);
        String[] p = getPoints();
        boolean start = true;
        // Walks x,y pairs. A "-1" pair makes the next point a stroke start, drawn as a zero-length
        // line from itself; later points join the previous one.
        for (int i = 0; i + 1 < p.length; i += 2) {
            if (p[i].equals("-1")) {
                start = true;
                continue;
            }
            float x = Float.parseFloat(p[i]), y = Float.parseFloat(p[i + 1]);
            foregroundCanvas.drawLine(start ? x : lastX, start ? y : lastY, x, y, penPaint);
            lastX = x;
            lastY = y;
            start = false;
        }
        hint().setPressed(hasInk());
        invalidate();
    }

    public boolean onIcon(float x, float y) {
        // The icon area is the top-right square of about a seventh of the cell plus 10 px; for
        // example, a 140x140 cell takes x >= 110 and y <= 30.
        return x >= cellWidth - cellWidth / 7 - 10 && y <= cellHeight / 7 + 10;
    }

    @Override
    public void handleTouchDown(MotionEvent event) {
        path.reset();
        path.moveTo(event.getX(), event.getY());
        foregroundCanvas.drawPoint(event.getX(), event.getY(), mode == Mode.MODE_PEN ? penPaint : eraserPaint);
    }

    @Override
    public void handleTouchMove(MotionEvent event) {
        // Curves through the previous point to the midpoint of it and this one. lastX and lastY
        // are updated at the end of onTouchEvent, so here they still hold the previous event. The
        // whole path is drawn again each move.
        path.quadTo(lastX, lastY, (event.getX() + lastX) / 2, (event.getY() + lastY) / 2);
        foregroundCanvas.drawPath(path, mode == Mode.MODE_PEN ? penPaint : eraserPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Stamped for every event, icon touches included.
        lastTouchTime = System.currentTimeMillis();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onIcon = onIcon(x, y);
                if (onIcon) {
                    hint().setBmpType(GridScrollableDoodleView.HintObject.BmpType.pressed);
                    invalidateGrid();
                    return true;
                }
                // A new stroke cancels the pending recognition timer, so recognition waits for the
                // pen to rest again; a task already started is left running.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (onIcon) {
                    return true;
                }
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onIcon) {
                    hint().setBmpType(GridScrollableDoodleView.HintObject.BmpType.normal);
                    // The cell is wiped only if the finger is still on the icon when lifted;
                    // sliding off cancels the delete.
                    if (onIcon(x, y)) {
                        clearCanvas();
                    }
                    invalidateGrid();
                    return true;
                }
                path.lineTo(x, y);
                foregroundCanvas.drawPath(path, mode == Mode.MODE_PEN ? penPaint : eraserPaint);
                break;
            default:
                // Any other action, such as extra pointers, is consumed without drawing or
                // recording.
                return true;
        }
        // Coordinates are truncated to ints, and the ACTION_UP point is recorded too, before the
        // terminator.
        if (mode == Mode.MODE_PEN) {
            points.append((int) x).append(',').append((int) y).append(',');
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (mode == Mode.MODE_PEN) {
                points.append("-1,0,");
                // A fresh pen stroke makes earlier undone strokes unreachable for redo.
                undone.clear();
            }
            hint().setPressed(hasInk());
            // Recognition needs the flag, a connection and some ink. The hint stays disabled until
            // a recognition result or updateRegion while offline enables it again.
            if (isdistinguish && !offline && hasInk()) {
                hint().setEnabled(false);
                timer = new Timer();
                timer.schedule(new RecognizeTimerTask(this), RECOGNIZE_DELAY);
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(foreground, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(cellWidth, cellHeight);
    }

    /**
     * The words of the grid, each recognised or not (the hint's enabled state).
     */
    public class WordList {
        /**
         * Counts every hint of the grid, not just this cell's.
         */
        public int count() {
            return hintGrid.size();
        }

        public Word getItem(int i) {
            // A new Word wraps the grid's hint on each call; marking it recognised enables that
            // hint.
            return new Word(hintGrid.getHint(i));
        }
    }

    public static class Word {
        public final GridScrollableDoodleView.HintObject hint;

        public Word(GridScrollableDoodleView.HintObject hint) {
            this.hint = hint;
        }

        public void setRecognized(boolean recognized) {
            hint.setEnabled(recognized);
        }
    }

    /**
     * Asks the recognition service whether the strokes are the hinted character.
     */
    public class RecognizeTask extends AsyncTask<Integer, Void, String> {
        /**
         * A snapshot taken when the task is created, so later strokes are not included; "-1,-1"
         * closes the string.
         */
        public final String strokes = points + "-1,-1";
        public final String character = hint().getText();

        @Override
        protected String doInBackground(Integer... params) {
            // A hinted character that BJCAAnySignGenUtil.format reduces to nothing counts as
            // success without a service call.
            if (BJCAAnySignGenUtil.format(character).equals("")) {
                return BJCAAnySignOCRObj.getSingleton().SUCCESS;
            }
            return BJCAAnySignOCRObj.getSingleton().recognition(new StringBuilder(strokes), character);
        }

        @Override
        protected void onPostExecute(String result) {
            // A task replaced or cleared since it started is ignored, so only the current one
            // acts.
            if (recognizeTask != this) {
                return;
            }
            recognizeTask = null;
            if (BJCAAnySignOCRObj.getSingleton().SUCCESS.equals(result)) {
                hint().setEnabled(true);
                return;
            }
            errorCount++;
            // With ocrErrorTime 3, the fourth failure is accepted; with 0, every failure wipes the
            // cell.
            if (ocrErrorTime > 0 && errorCount > ocrErrorTime) {
                // the writer has tried often enough: the word is taken as written
                hint().setEnabled(true);
                return;
            }
            clearCanvas();
            // The service's result is shown as the tip unless it is "-1", which gets a fixed retry
            // message; the offsets place the tip near the cell's middle.
            showTip("-1".equals(result) ? "  请重新签署此字   " : result, cellWidth / 2, -cellHeight / 2);
        }
    }
}
