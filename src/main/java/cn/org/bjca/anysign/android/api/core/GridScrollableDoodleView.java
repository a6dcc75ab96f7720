/*
 * Lays out one handwriting cell per character of the commitment text in a scrollable grid. Behind
 * the cells it draws grid lines, faint hint characters and a small icon in each cell, and it can
 * stitch the cells' ink into one result bitmap. The constructor runs setupCells. That method calls
 * computeSizes to scale cell, text and icon sizes, then adjustLayoutWidth to fix the column count
 * from the layout width, and only then builds the HintGrid, row count, clip rect and cell views,
 * because hint positions depend on those sizes. Each HintObject carries pressed and enabled flags;
 * checkPressedHints and isAllFilled scan them for the first unfinished cell and post work to bring
 * it into view.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.DoodleCell;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleCanvas;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.HintChecker;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

import java.util.ArrayList;
import java.util.List;

public class GridScrollableDoodleView extends ScrollView
        implements DoodleCanvas, HintChecker
{
    /**
     * Holds one HintObject per commitment character, each placed at the top-right corner of its
     * cell, in reading order across `columns` cells per row.
     */
    public class HintGrid
    {
        public HintObject[] hints;

        public int startIndex = 0;

        public HintGrid(String commitment)
        {
            buildHints(commitment);
        }

        private void buildHints(String commitment)
        {
            List<HintObject> objs = new ArrayList<HintObject>();
            // An empty commitment makes chars[chars.length - 1] throw
            // ArrayIndexOutOfBoundsException, so the text must hold at least one character.
            char[] chars = commitment.toCharArray();
            // Starting at cellWidth - iconWidth puts the icon flush with the right edge of the
            // first cell; later cells add whole cell widths to that.
            int x = getCellWidth(GridScrollableDoodleView.this) - iconWidth;
            int y = 0;
            if (chars[chars.length - 1] == '。')
            {
                for (int i = 0; i < chars.length; i++)
                {
                    objs.add(new HintObject(String.valueOf(chars[i]), new Point(x, y)));
                    // The count of hints already placed decides the wrap: with 5 columns,
                    // cellWidth 225 and iconWidth 32, x runs 193, 418, 643, 868, 1093, then y
                    // grows by cellHeight and x returns to 193.
                    if (objs.size() % getColumns(GridScrollableDoodleView.this) == 0)
                    {
                        y += getCellHeight(GridScrollableDoodleView.this);
                        x = getCellWidth(GridScrollableDoodleView.this) - iconWidth;
                    }
                    else
                    {
                        x += getCellWidth(GridScrollableDoodleView.this);
                    }
                }
            }
            else
            {
                for (int i = 0; i < chars.length; i++)
                {
                    objs.add(new HintObject(String.valueOf(chars[i]), new Point(x, y)));
                    if (objs.size() % getColumns(GridScrollableDoodleView.this) == 0)
                    {
                        y += getCellHeight(GridScrollableDoodleView.this);
                        x = getCellWidth(GridScrollableDoodleView.this) - iconWidth;
                    }
                    else
                    {
                        x += getCellWidth(GridScrollableDoodleView.this);
                    }
                }
            }
            hints = objs.toArray(new HintObject[0]);
        }


        /**
         * Recomputes every hint position from the current cell sizes and column count, using the
         * same top-right-corner rule as buildHints.
         */
        private void layoutHints()
        {
            int x = getCellWidth(GridScrollableDoodleView.this) - iconWidth;
            int y = 0;
            HintObject[] objs = hints;
            Bitmap buffer = getConfigManager(GridScrollableDoodleView.this).getBitmapBuffer();

            for (int i = 0, j = objs.length; i < j; i++)
            {
                objs[i].setPosition(new Point(x, y));
                // Pressed flags are cleared only while the config manager holds no bitmap buffer;
                // setupCells sets that buffer to null before the cells are built.
                if (buffer == null)
                {
                    HintObject.setPressedOf(objs[i], false);
                }
                // Uses i + 1 because the wrap happens after the last cell of a row, e.g. after
                // indexes 4 and 9 with 5 columns.
                if ((i + 1) % getColumns(GridScrollableDoodleView.this) == 0)
                {
                    y += getCellHeight(GridScrollableDoodleView.this);
                    x = getCellWidth(GridScrollableDoodleView.this) - iconWidth;
                }
                else
                {
                    x += getCellWidth(GridScrollableDoodleView.this);
                }
            }
        }

        public int size()
        {
            return hints.length;
        }

        /**
         * A negative index such as the -1 "nothing selected" value gives null; an index at or past
         * size() throws.
         */
        public HintObject getHint(int index)
        {
            if (index < 0) return null;
            return hints[index];
        }
    }

    /**
     * Per-character hint state: the text drawn faintly in the cell, the icon position, and the
     * pressed and enabled flags that the completion checks read.
     */
    public static class HintObject
    {
        public String text;

        public Point position;

        public boolean pressed = false;

        public boolean enabled = true;

        public BmpType bmpType = BmpType.normal;

        public HintObject(String text, Point position)
        {
            this.text = text;
            this.position = position;
        }

        public static boolean isEnabledOf(HintObject object)
        {
            return object.enabled;
        }

        public static boolean isPressedOf(HintObject object)
        {
            return object.pressed;
        }

        /**
         * Returns the value just assigned, not the previous one.
         */
        public static boolean setPressedOf(HintObject object, boolean pressed)
        {
            return object.pressed = pressed;
        }

        /**
         * The icon depends only on bmpType; the pressed flag has no effect on which bitmap is
         * drawn. Both icons are static and stay null until computeSizes has run once.
         */
        public Bitmap getIcon()
        {
            if (bmpType == BmpType.normal)
            {
                return deleteIcon;
            }
            else
            {
                return deleteIconPressed;
            }
        }

        public String getText()
        {
            return text;
        }

        public void setPosition(Point position)
        {
            this.position = position;
        }

        public void setBmpType(BmpType bmpType)
        {
            this.bmpType = bmpType;
        }

        public void setText(String text)
        {
            this.text = text;
        }

        public void setPressed(boolean pressed)
        {
            this.pressed = pressed;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        public boolean isPressed()
        {
            return pressed;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public Point getPosition()
        {
            return position;
        }

        public enum BmpType
        {
            normal, pressed
        }
    }


    public final ViewGroup.LayoutParams layoutParams;

    /**
     * Base size in unscaled units; computeSizes converts it to pixels and may replace it with a
     * screen-derived width.
     */
    public int cellWidth = 225;

    public int cellHeight = 225;

    /**
     * 225 * 0.356 truncates to 80 before computeSizes scales it.
     */
    public int hintWidth = (int) (225 * 0.356);

    public int hintHeight = (int) (225 * 0.356);

    public int strokeWidth = 1;

    public int textStrokeWidth = 4;

    /**
     * Evaluates to 60 before scaling.
     */
    public int textSize = Math.min(60, (int) (225 * 60.0f / 225.0f));


    /**
     * Static, so all instances share one pair of icons, and each new view rescales both to its own
     * cell size.
     */
    public static Bitmap deleteIcon;

    public static Bitmap deleteIconPressed;

    public int iconWidth = 30;

    public int iconHeight = 30;

    public HintGrid hintGrid;

    public SignDialogAttribute attribute;

    public int contentWidth;

    public int contentHeight;

    public int rowCount;

    /**
     * Number of cells missing from the last row, e.g. 3 for 12 characters in 5 columns.
     */
    public int emptyCount;

    public int columns = 5;

    public final ConfigManager configManager;

    public Paint textPaint;

    public Paint linePaint;

    public final Rect visibleRect = new Rect();

    public final RectF clipRect = new RectF();

    /**
     * Holds row and column from computePosition; isIndexVisible then overwrites them with pixel
     * offsets.
     */
    public int[] cellPosition = new int[2];

    /**
     * -1 means no unfinished hint was found by the last scan.
     */
    public int selectedIndex = -1;

    public int maxColumns = 5;

    public int sideMargin;

    public boolean ready = false;

    public List<DoodleCell> cells = new ArrayList<DoodleCell>();

    public final String commitment;

    public final Context context;

    /**
     * Top row of the current three-row page, moved only by scrollUp and scrollDown.
     */
    public int scrollRow = 0;

    public Bitmap resultBitmap;

    public GridScrollableDoodleView(Context context, ViewGroup.LayoutParams lp, int sideMargin
            , SignDialogAttribute attribute)
    {
        super(context);
        this.commitment = attribute.commitment;
        this.configManager = ConfigManager.getInstance(context);
        this.context = context;
        this.layoutParams = lp;
        this.sideMargin = sideMargin;
        this.attribute = attribute;
        // Must run after the fields above are assigned, since computeSizes reads layoutParams and
        // sideMargin and setupCells reads commitment and configManager.
        setupCells(lp, attribute);
    }

    /**
     * Scales width and height independently, so the aspect ratio is not kept: 100x50 scaled to
     * 50x50 uses factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight)
    {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Horizontal lines go at the bottom of every row. The last one covers only the filled cells,
     * so 12 characters in 5 columns end the final line at 2/5 of contentWidth.
     */
    private void drawGrid(Canvas canvas)
    {
        int y = cellHeight;
        // hintGrid.size() equals the commitment length, so this remainder is the number of cells
        // in a partial last row.
        int unfullRowCellCount = hintGrid.size() % columns;

        for (int i = 0; i < rowCount - 1; i++)
        {
            canvas.drawLine(0, y, contentWidth, y, linePaint);
            y += cellHeight;
        }
        if (rowCount > 0)
        {
            if (unfullRowCellCount != 0)
            {
                canvas.drawLine(0, y, contentWidth * unfullRowCellCount / columns, y, linePaint);
            }
            else
            {
                canvas.drawLine(0, y, contentWidth, y, linePaint);
            }
        }

        int x = cellWidth;

        // vertical lines above the empty cells of the last row stop one row short
        int lastFullHeightLine = (maxColumns - 1) - emptyCount;
        // With 3 columns and 2 empty cells, lastFullHeightLine is 0, so the line at cellWidth
        // runs full height and the one at 2*cellWidth stops above the last row.
        for (int i = 0, j = maxColumns - 1; i < j; i++)
        {
            if (i > lastFullHeightLine)
            {
                canvas.drawLine(x, 0, x, contentHeight - cellHeight, linePaint);
            }
            else
            {
                canvas.drawLine(x, 0, x, contentHeight, linePaint);
            }
            x += cellWidth;
        }

        // Icons are painted after the lines, at the positions HintGrid computed.
        for (int i = 0, j = hintGrid.size(); i < j; i++)
        {
            HintObject object = hintGrid.getHint(i);
            canvas.drawBitmap(object.getIcon(), object.getPosition().x, object.getPosition().y, linePaint);
        }
    }

    public static Rect getVisibleRect(GridScrollableDoodleView view)
    {
        return view.visibleRect;
    }

    public static int getCellWidth(GridScrollableDoodleView view)
    {
        return view.cellWidth;
    }

    /**
     * Truncates to whole cells and snaps the layout width to them: width 1200, sideMargin 40,
     * cellWidth 225 gives 1160 / 225 = 5 columns and width 1125. A width too small for one cell
     * gives 0 columns, and every later % columns then throws ArithmeticException.
     */
    private void adjustLayoutWidth(ViewGroup.LayoutParams params)
    {
        columns = ((params.width - sideMargin) / cellWidth);
        maxColumns = columns;
        params.width = (columns * cellWidth);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupCells(ViewGroup.LayoutParams lp, SignDialogAttribute attribute)
    {
        // Order matters: adjustLayoutWidth divides by the scaled cellWidth, and HintGrid reads
        // both cellWidth and columns.
        computeSizes();
        adjustLayoutWidth(lp);
        setLayoutParams(lp);
        ConfigManager configManager = this.configManager;
        RectF rect = clipRect;
        int columns = this.columns;
        hintGrid = new HintGrid(this.commitment);
        configManager.setBitmapBuffer(null);
        contentWidth = cellWidth * columns;
        int cellHeight = this.cellHeight;
        // Row count is the ceiling of length / columns: 12 characters in 5 columns give 3 rows.
        if (commitment.length() % columns == 0) {
            rowCount = commitment.length() / columns;
        } else {
            rowCount = commitment.length() / columns + 1;
        }
        contentHeight = cellHeight * rowCount;
        // With 3 rows of 5 and 12 characters, x is 3 empty cells.
        int x = rowCount * columns - commitment.length();
        emptyCount = x;
        rect.right = contentWidth;
        rect.bottom = contentHeight;
        // The clip rect spans the empty tail of the last row: top is one cell above the bottom,
        // and left is contentWidth minus 3 cell widths in the example above. Every cell receives
        // this same rect.
        rect.top = (contentHeight - this.cellHeight);
        rect.left = (contentWidth - x * cellWidth);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < rowCount; i++)
        {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            int j = 0;
            if (i == rowCount - 1) {
                // The last row gets only the remaining hints, e.g. 12 - 2 * 5 = 2 cells.
                j = hintGrid.size() - (rowCount - 1) * columns;
            } else {
                j = columns;
            }

            for (int k = 0; k < j; k++)
            {
                // Row-major index, which matches the index of the cell's HintObject in hintGrid.
                int indexOfCell = this.columns * i + k;
                DoodleCell cell = new DoodleCell(context, this.configManager
                        , cellWidth, cellHeight, 0, 0, false, attribute.isdistinguish
                        , indexOfCell, hintGrid, attribute.ocrErrorTime);
                cell.setOnTouchListener(new ScrollTouchListener(this, cell));
                cell.setPenColor(this.attribute.penColor);
                cell.setPenSize(this.attribute.penSize);
                cell.setClipRect(rect);
                cells.add(cell);

                rowLayout.addView(cell);
            }
            layout.addView(rowLayout);
        }

        this.addView(layout);

        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(strokeWidth);
        textPaint = new Paint();
        textPaint.setColor(0x5F888888);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(textStrokeWidth);
        textPaint.setTextSize(textSize);
        // Only now may onDraw use hintGrid and the paints.
        ready = true;
    }

    /**
     * Draws each character's hint text in reading order, starting from a fixed offset inside the
     * first cell.
     */
    private void drawHints(Canvas canvas)
    {
        // The text is placed roughly centred: with cell 225 and text 60, x is 82 and the baseline
        // y is 142. Later cells add whole cell widths to that offset.
        int x = (cellWidth - textSize) / 2;
        int y = (cellHeight + textSize) / 2;

        for (int i = 0, j = hintGrid.size(); i < j; i++)
        {
            canvas.drawText(hintGrid.getHint(i).getText(), x, y, textPaint);
            if ((i + 1) % columns == 0)
            {
                x = (cellWidth - textSize) / 2;
                y += cellHeight;
            }
            else
            {
                x += cellWidth;
            }
        }
    }

    public static int getCellHeight(GridScrollableDoodleView view)
    {
        return view.cellHeight;
    }

    /**
     * Splits a flat index into row and column: index 7 with 5 columns gives row 1, column 2.
     */
    private void computePosition(int index)
    {
        cellPosition[0] = (index / columns);
        cellPosition[1] = (index % columns);
    }

    public static int getSelectedIndex(GridScrollableDoodleView view)
    {
        return view.selectedIndex;
    }

    /**
     * Tests only the cell's top-left pixel against the area currently on screen. On success it
     * leaves cellPosition holding that corner relative to the visible rect.
     */
    private boolean isIndexVisible(int index)
    {
        computePosition(index);
        getLocalVisibleRect(visibleRect);
        // Converts the column and row into pixel coordinates of the cell's top-left corner.
        cellPosition[1] *= cellWidth;
        cellPosition[0] *= cellHeight;
        if ((getVisibleRect(this).contains(cellPosition[1], cellPosition[0])))
        {
            int[] cellPosition;
            (cellPosition = this.cellPosition)[1] -= getVisibleRect(this).left;
            cellPosition[0] -= getVisibleRect(this).top;
            return true;
        }
        return false;
    }

    public static List<DoodleCell> getCells(GridScrollableDoodleView gridScrollableDoodleView)
    {
        return gridScrollableDoodleView.cells;
    }

    public static ConfigManager getConfigManager(GridScrollableDoodleView view)
    {
        return view.configManager;
    }

    public static int getColumns(GridScrollableDoodleView view)
    {
        return view.columns;
    }

    public static Bitmap getDeleteIcon()
    {
        return deleteIcon;
    }

    public static Bitmap getDeleteIconPressed()
    {
        return deleteIconPressed;
    }

    /**
     * Renders every cell into a width x height tile and lays the tiles out in the commitment's row
     * and column order on one ARGB_8888 bitmap, which is also kept in resultBitmap.
     */
    @Override
    public Bitmap buildResultBitmap(int width, int height, int columns, String commitment) {
        List<Bitmap> tempList = new ArrayList<>();
        for (int i=0; i<cells.size(); i++) {
            Bitmap tempBM = cells.get(i).getForegroundBitmap();

            float ratioDefine =1;
            // When the requested tile reaches the cell size in either direction, it shrinks by the
            // smaller of the two ratios: 300x300 against a 225x250 cell uses 0.75 and gives
            // 225x225. The shrunk size is reused for later cells.
            if (width >= cellWidth || height >= cellHeight ) {
                if ((float)cellWidth / (float)width > (float)cellHeight / (float)height) {
                    ratioDefine = (float)cellHeight / (float)height;
                } else {
                    ratioDefine = (float)cellWidth / (float)width;
                }
                width = (int)(width * ratioDefine);
                height = (int)(height * ratioDefine);
            }
            Bitmap temp2BM;
            // Either the cell's foreground bitmap is stretched to the tile, or the cell's recorded
            // points are redrawn at the tile scale.
            if (this.attribute.isdistinguish) {
                temp2BM = scaleBitmap(tempBM, width, height);
            } else {
                temp2BM = createCellBitmap(cells.get(i), width, height);
            }
            tempList.add(temp2BM);
        }
        // 创建结果图片
        Paint p = new Paint();
        p.setAntiAlias(true); // 消除锯齿
        p.setFilterBitmap(true); // 对位图进行滤波处理
        //计算列数和行数
        Bitmap bitmap;
        // Same ceiling division as rowCount, but over the columns argument.
        int hang = 0 ;
        if( commitment.length() % columns!=0) {
            hang = commitment.length() / columns + 1;
        }else{
            hang = commitment.length() / columns;
        }
        int resultWidth;
        // A single short row is only as wide as its characters, e.g. 3 tiles rather than 5.
        if (hang == 1 && hintGrid.size() < columns){
            resultWidth = width * hintGrid.size();
        } else {
            resultWidth = width * columns ;
        }
        int resultHeight = height * hang;
        bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int offsetX = 0;
        int offsetY = 0;
        // tempList has one tile per cell and setupCells creates one cell per hint, so the indexes
        // line up.
        for (int i = 0; i < hintGrid.size(); i ++ ) {
            canvas.drawBitmap(tempList.get(i), offsetX, offsetY, p);
            if ((i + 1) % columns == 0) {
                offsetY += height;
                offsetX = 0;
            } else {
                offsetX += width;
            }
        }
        resultBitmap = bitmap;
        return resultBitmap;
    }

    /**
     * Redraws the cell's stroke points into a new bitmap of the given size. When the foreground is
     * taller than wide, the height is first recomputed to keep its aspect ratio at this width.
     */
    public Bitmap createCellBitmap(DoodleCell cell, int width, int height) {
        int wd = cell.getForegroundBitmap().getWidth();
        int ht = cell.getForegroundBitmap().getHeight();
        if (ht > wd) {
            float ratio = (float)width / (float)wd;
            height = (int)((float)ht * ratio);
        }
        // 创建结果图片
        Bitmap destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);

        // 创建画笔
        String[] points = cell.getPoints();
        Paint paint = new Paint();
        paint.setAntiAlias(true);//消除锯齿
        paint.setColor(attribute.penColor);
        paint.setDither(true); //防抖动
        paint.setStyle(Paint.Style.STROKE);  // 线样式
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) 1);
        paint.setStrokeJoin(Paint.Join.ROUND); // 转弯处
        // 创建坐标值，初始为0，取到坐标值进行绘图；然后把绘制后得坐标值，设置为前一个坐标值，并把下个坐标值，设置为当前坐标值。
        float startX = 0;
        float startY = 0;
        float nowX = 0;
        float nowY = 0;
        // 创建标志，遇到-1抬笔，设置标志为true。
        boolean isNewSection = true;

        // Points come as x,y string pairs. A "-1" at an x position lifts the pen, and the loop
        // still steps by two past it.
        for (int i=0; i<points.length; i+=2) {
            // 抬笔
            if (points[i].equals("-1")) {
                // 抬笔，设置标志位
                isNewSection = true;
                continue;
            }

            // 得到坐标老,默认都是原始分辨率比例，此时需要调整为此时原始比例-图片比例
            // 进行缩放，最小比例，然后进行等比例缩放
            float resultScale = 1.0f;
            // 宽比较大
            if (width >= height) {
                // Both branches take the smaller ratio, so a 225x225 foreground drawn at 100x100
                // scales by 0.444.
                resultScale = Math.min((float)height / (float)ht, (float)width / (float)wd);
            } else { // 高比较大
                resultScale = Math.min((float)width / (float)wd, (float)height / (float)ht);
            }
            nowX = Float.parseFloat(points[i]) * resultScale;
            nowY = Float.parseFloat(points[i+1]) * resultScale;
            // The pen width scales too: pen 10 at 0.444 becomes 4, and anything below 1 is raised
            // to 1.
            int pen = (int) (attribute.penSize * resultScale);
            if (pen == 0) {
                pen = 1;
            }
            paint.setStrokeWidth(pen);
            // 不抬笔并且是起点
            if (isNewSection) {
                isNewSection = false;
                startX = nowX;
                startY = nowY;
            }
            canvas.drawLine(startX, startY, nowX, nowY, paint);
            startX = nowX;
            startY = nowY;
        }
        return destBitmap;
    }

    /**
     * Marks every hint enabled and not pressed.
     */
    public void resetCells()
    {
        for (int i = 0, j = hintGrid.size(); i < j; i++)
        {
            hintGrid.getHint(i).setEnabled(true);
            hintGrid.getHint(i).setPressed(false);
        }
    }


    /**
     * Posts the scroll so it runs on the view's message queue, after any pending layout.
     */
    public synchronized void scrollToRow(int index)
    {
        post(new SmoothScrollRunnable(this, index));
    }

    /**
     * Negative indexes are ignored, which covers the -1 sentinel.
     */
    public synchronized void scrollToIndex(int index)
    {
        if (index < 0)
        {
            return;
        }
        post(new ScrollToRunnable(this, index));
    }


    /**
     * Finds the first hint whose enabled flag is false. It returns true only when none is found,
     * and posts the recognizing runnable only if that cell is already on screen.
     */
    public boolean isAllFilled()
    {
        selectedIndex = -1;

        for (int i = 0, j = hintGrid.size(); i < j; i++)
        {
            if (!HintObject.isEnabledOf(hintGrid.getHint(i)))
            {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex == -1)
        {
            return true;
        }
        else
        {
            if (isIndexVisible(selectedIndex))
            {
                post(new ShowRecognizingRunnable(this));
            }
            return false;
        }
    }


    /**
     * Finds the first hint not yet pressed. If that cell is off screen it is scrolled toward
     * first, and the sign hint is posted either way.
     */
    @Override
    public boolean checkPressedHints()
    {
        selectedIndex = -1;

        for (int i = 0, j = hintGrid.size(); i < j; i++)
        {
            if (!HintObject.isPressedOf(hintGrid.getHint(i)))
            {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex == -1)
        {
            return true;
        }
        else
        {
            // Index 12 with 5 columns is row 2.
            int row = selectedIndex / columns;
            if (!isIndexVisible(selectedIndex))
            {
                // scrollToIndex receives the row number here.
                scrollToIndex(row);
            }
            post(new ShowSignHintRunnable(this));
        }
        return false;
    }

    @Override
    public void scrollUp()
    {
        // Moves by pages of three rows and never lets scrollRow go below 0.
        if (scrollRow - 3 < 0) {
            return;
        }
        scrollToRow(scrollRow = scrollRow - 3);
    }

    @Override
    public void scrollDown()
    {
        // Stops once scrollRow reaches rowCount - 3; with 7 rows scrollRow goes 0, 3, 6 and then
        // stays.
        if (scrollRow >= rowCount - 3) {
            return;
        }
        scrollToRow(scrollRow = scrollRow + 3);
    }


    @Override
    public void eraseMode()
    {
        for (int i = 0; i < cells.size(); i++)
        {
            cells.get(i).setMode(DoodleView.Mode.MODE_ERASER);
        }
    }

    @Override
    public void penMode()
    {
        for (int i = 0; i < cells.size(); i++)
        {
            cells.get(i).setMode(DoodleView.Mode.MODE_PEN);
        }
    }

    @Override
    public void computeSizes()
    {
        ConfigManager configManager = this.configManager;
        this.cellHeight = configManager.getFitPxSize(this.cellHeight);
        this.cellWidth = configManager.getFitPxSize(this.cellWidth);
        // In portrait the cell width is set so that three cells plus the side margin and 10 pixels
        // fit the screen width.
        if (configManager.getScreenWidthPixals()<configManager.getScreenHeightPixals()) {
            this.cellWidth = (configManager.getScreenWidthPixals() - sideMargin - 10)/3;
        }
        int height = this.layoutParams.height;

        // Stretches the cell height so whole rows fill the layout height: height 1000 and width
        // 300 give 300 + 100 / 3 = 333. The height must be 0, an exact multiple, or at least one
        // cell width, because a smaller non-multiple (including negative special values) divides
        // by zero.
        this.cellHeight =
                height % this.cellWidth == 0 ? this.cellWidth : (this.cellWidth + (height % this.cellWidth)
                        / (height / this.cellWidth));
        this.hintWidth = configManager.getFitPxSize(this.hintWidth);
        this.hintHeight = configManager.getFitPxSize(this.hintHeight);
        this.textSize = configManager.getFitPxSize(this.textSize);
        this.strokeWidth = configManager.getFitPxSize(this.strokeWidth);
        this.textStrokeWidth = configManager.getFitPxSize(this.textStrokeWidth);
        // Icons are one seventh of the cell in each direction.
        iconHeight = cellHeight / 7;
        iconWidth = cellWidth / 7;
        deleteIcon = Bitmap.createScaledBitmap(((BitmapDrawable) this.configManager.getGridDelete())
                .getBitmap(), iconWidth, iconHeight, true);
        deleteIconPressed = Bitmap.createScaledBitmap(((BitmapDrawable) this.configManager.getGridDeleteP())
                .getBitmap(), iconWidth,
                iconHeight, true);
    }

    @Override
    public void refresh()
    {
        for (int i = 0; i < cells.size(); i++)
        {
            cells.get(i).refresh();
        }
    }

    @Override
    public Bitmap getResultBitmap() {
        return resultBitmap;
    }


    /**
     * Undo and redo act on the cell written last.
     */
    public DoodleCell lastWrittenCell()
    {
        DoodleCell last = null;
        for (DoodleCell c : cells) {
            // Strictly greater, so on equal touch times the earlier cell in the list wins. An
            // empty list gives null.
            if (last == null || DoodleCell.getLastTouchTime(c) > DoodleCell.getLastTouchTime(last))
                last = c;
        }
        return last;
    }

    /**
     * More rows than the three that one page scroll moves.
     */
    public boolean canScrollPages()
    {
        return rowCount > 3;
    }

    @Override
    public void undoStroke()
    {
        // lastWrittenCell scans all cells again on each of these two calls.
        if (lastWrittenCell() != null)
            lastWrittenCell().undo();
    }

    @Override
    public void redoStroke()
    {
        if (lastWrittenCell() != null)
            lastWrittenCell().redo();
    }

    @Override
    public void releaseResources()
    {
        for (DoodleCell c : cells) {
            c.cancelRecognition();
        }
    }

    @Override
    public boolean hasInk()
    {
        for (DoodleCell c : cells) {
            if (c.hasInk())
                return true;
        }
        return false;
    }


    @Override
    public void onDraw(Canvas canvas)
    {
        // Android draws children after onDraw, so the cells paint over the grid and hint text.
        if (this.ready)
        {
            drawGrid(canvas);
            drawHints(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev)
    {
        // Always false, so this ScrollView never takes a touch stream away from its cells.
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = this.layoutParams;
        int height = lp.height;
        int width = lp.width;
        // A fixed positive width and height in the layout params override the measured size.
        // MATCH_PARENT and WRAP_CONTENT are negative, so in that case the measured result stands.
        if ((height > 0) && (width > 0))
        {
            setMeasuredDimension(width, height);
        }
    }
}
