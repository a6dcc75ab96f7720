/*
 * A custom Android view that captures handwritten signatures. Each touch event computes a
 * speed-dependent stroke width and draws smoothed curves into an offscreen bitmap. It also records
 * the input three ways: as mBezier points, as rounded points with widths and times in recorder,
 * and as a comma-separated coordinate string in sbuilder. onDraw paints an optional background
 * word straight onto the view canvas and then lays the stroke bitmap over it, so exported images
 * hold only strokes. getDrawing crops the bitmap by the touch bounds, getPoints shifts the
 * recorded points to match that crop, and startDistinguish sends the coordinate string to
 * HwrClient, with the result delivered through a Handler.
 */
package cn.org.bjca.anysign.component.signatureview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.org.bjca.anysign.component.signatureview.bean.ConfigBean;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignBgWordLocType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;
import cn.org.bjca.anysign.component.signatureview.consts.ViewConsts;
import cn.org.bjca.anysign.component.signatureview.util.GraphicUtil;
import cn.org.bjca.anysign.component.signatureview.util.JsonUtil;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignBezierLine;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AnySignSignatureView extends View {
	/**
	 * Size of the stroke bitmap and of the measured view. The bitmap is allocated from these on
	 * the first onDraw only, so later changes do not resize it.
	 */
	public int width = 200;
	public int height = 200;

	public Paint mPaint;
	public Paint bgWordPaint;
	public VelocityTracker velocityTracker;

	public BJCAAnySignBezierLine mBezier;
	public Bitmap backGroundBitmap;
	public Canvas mCanvas;

	/**
	 * Bounding box of touch positions since the last clear. getDrawing(type) crops with it and
	 * getPoints offsets with it.
	 */
	public float minX = 0, minY = 0, maxX = 0, maxY = 0;

	/**
	 * Wall-clock times of the current and previous touch event, compared to detect a pause of 100
	 * ms or more between strokes.
	 */
	public long now;
	public long init;

	/**
	 * Font metrics of bgWordPaint, taken once on the first draw. top is negative (above the
	 * baseline) and bottom is positive; both are used to place the background word.
	 */
	public float top;
	public float bottom;

	/**
	 * Position of the previous touch event, used to measure how far the finger moved since then.
	 */
	public float mX = 0, mY = 0;
	public float v = 0;
	public float mLastWidth = 2f; // LineWidth of last point
	/**
	 * Width from the move before last. calculateStrokeWidth averages each new width with
	 * mLastWidth and this one, and ACTION_UP resets both to MIN_STROKE_WIDTH.
	 */
	public float mLLastWidth = 2f;
	public float calculatedWidth;

	public Paint backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Context mContext;
	public cn.org.bjca.anysign.component.signatureview.view.StrokePointList recorder;
	/**
	 * Truncated "x,y," coordinates of every event, with "-1,0," between strokes. This is the data
	 * sent for recognition, and while it is empty no bounds exist yet.
	 */
	public StringBuilder sbuilder = new StringBuilder();
	/**
	 * Set once onDraw has created backGroundBitmap, mCanvas and mPaint, which touch handling and
	 * export use.
	 */
	public boolean mCanvasInit = false;

	/**
	 * True once an ACTION_MOVE has been seen since the last clear; getDrawing returns null while
	 * it is false.
	 */
	public boolean hasMoved = false;

	public float doodleSurroundingPadding = 10f;
	/**
	 * Rounded doodleSurroundingPadding, set only by getDrawing(type). cropStart reads it, so
	 * getPoints offsets match a crop only after that call.
	 */
	public int padding;

	// 对外公开属性，初始化配置
	public AnySignImgType anySignImgType = AnySignImgType.SIGN_IMG;// 图片类型，默认整个签名
	public int bgWordColor = Color.GRAY;// 默认灰度值
	public int penColor = Color.BLACK;// 默认黑色
	public float penSize = 10f;// 默认笔迹粗细
	public float bgWordSize = 0.8f;// 默认背景字大小
	public int bgWordLocX = 0;
	public int bgWordLocY = 0;
	public String bgWord;
	public AnySignBgWordLocType anySignBgWordLocType = AnySignBgWordLocType.CENTER;// 汉字位置

	public AnySignSignatureView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		mBezier = new BJCAAnySignBezierLine();
		recorder = new cn.org.bjca.anysign.component.signatureview.view.StrokePointList();
	}

	/**
	 * Anchor for the background word, recomputed on each draw from the location type; bgWordLocX
	 * and bgWordLocY are added to it as extra offsets.
	 */
	public float bgTextCanvasX = 0;
	public float bgTextCanvasY = 0;

	@Override
	public void onDraw(Canvas canvas) {
		// penColor and penSize are applied to mPaint here only, so setPenColor after the first
		// draw leaves the stroke color unchanged.
		if (!mCanvasInit) {
			backGroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(backGroundBitmap);
			mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			bgWordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bgWordPaint.setAntiAlias(true);
			bgWordPaint.setDither(true);
			bgWordPaint.setStyle(Paint.Style.STROKE);
			bgWordPaint.setStrokeCap(Paint.Cap.ROUND);
			bgWordPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setColor(penColor);
			mPaint.setStrokeWidth(penSize);
			// The metrics are read before the setTextSize call below, so top and bottom reflect
			// the paint's text size at this moment.
			Paint.FontMetrics fm = bgWordPaint.getFontMetrics();
			this.top = fm.top;
			this.bottom = fm.bottom;
			mCanvasInit = true;
		}
		// Background-word styling is reapplied on every draw, so its setters take effect at the
		// next redraw.
		bgWordPaint.setColor(bgWordColor);
		bgWordPaint.setStrokeWidth(bgWordSize);
		bgWordPaint.setTextSize(bgWordSize);
		bgWordPaint.setStyle(Paint.Style.FILL);
		bgWordPaint.setTextAlign(Paint.Align.CENTER);

		if (bgWord != null && bgWord.length() != 0) {
			if (anySignBgWordLocType == AnySignBgWordLocType.CENTER) {// 中间
				bgWordPaint.setTextAlign(Paint.Align.CENTER);
				// Centers the glyph box vertically. For example, height 200, top -20 and bottom 5
				// give 100 + 10 - 2.5 = 107.5, cast to 107.
				bgTextCanvasY = (int) (canvas.getHeight() / 2 - top / 2 - bottom / 2);
				bgTextCanvasX = canvas.getWidth() / 2;
			} else if (anySignBgWordLocType == AnySignBgWordLocType.BOTTOM_LEFT) {// 左下
				bgWordPaint.setTextAlign(Paint.Align.LEFT);
				bgTextCanvasX = 0;
				// Bottom placements put the baseline one line height (bottom - top) above the
				// view's height.
				bgTextCanvasY = height - (bottom - top);
			} else if (anySignBgWordLocType == AnySignBgWordLocType.BOTTOM_RIGHT) {// 右下
				bgWordPaint.setTextAlign(Paint.Align.RIGHT);
				bgTextCanvasX = canvas.getWidth();
				bgTextCanvasY = height - (bottom - top);
			} else if (anySignBgWordLocType == AnySignBgWordLocType.TOP_LEFT) {// 左上
				bgWordPaint.setTextAlign(Paint.Align.LEFT);
				bgTextCanvasX = 0;
				bgTextCanvasY = bottom - top;
			} else if (anySignBgWordLocType == AnySignBgWordLocType.TOP_RIGHT) {// 右上
				bgWordPaint.setTextAlign(Paint.Align.RIGHT);
				bgTextCanvasX = canvas.getWidth();
				bgTextCanvasY = bottom - top;
			}
			canvas.drawText(this.bgWord, bgTextCanvasX + bgWordLocX, bgTextCanvasY + bgWordLocY, bgWordPaint);
		}
		// Strokes are drawn after the word, so they appear above it, and the word never enters
		// backGroundBitmap or the exported images.
		if (backGroundBitmap != null && !backGroundBitmap.isRecycled()) {
			canvas.drawBitmap(backGroundBitmap, 0, 0, backGroundPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		boolean eventConsumed = true;

		// A tracker is obtained at the first event of a gesture and recycled at ACTION_UP, so each
		// gesture measures its own velocity.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		// Velocity is measured in pixels per second (1000 ms units) and capped at 3000.
		velocityTracker.computeCurrentVelocity(1000, 3000);

		// mX and mY still hold the previous event, possibly from an earlier stroke, because they
		// are updated only after the width is computed.
		double distance = GraphicUtil.calculateDistance(event.getX(), event.getY(), mX, mY);
		boolean isMoving = (action != MotionEvent.ACTION_UP);
		boolean isUp = (action == MotionEvent.ACTION_UP);

		float strokeWidth = this.calculateStrokeWidth(isMoving, isUp, distance);
		calculatedWidth = strokeWidth;

		mPaint.setStrokeWidth(strokeWidth);

		// Only moves draw. ACTION_DOWN adds no point to mBezier or recorder, but it still counts
		// toward the bounds and sbuilder below.
		if (action == MotionEvent.ACTION_MOVE) {
			hasMoved = true;
			mBezier.addPoint(event.getX(), event.getY(), event.getEventTime(), calculatedWidth);

			// Coordinates here are rounded, while sbuilder truncates them: 12.7 is stored as 13
			// here and as 12 there.
			recorder.addPoint(parseFloat(event.getX()), parseFloat(event.getY()), parseFloat(calculatedWidth), event.getEventTime());
			mBezier.drawBezier(this, mCanvas, mPaint);

			// Shifts the width history so the next average uses this width and the one before it.
			mLLastWidth = mLastWidth;
			mLastWidth = calculatedWidth;
		}
		if (action == MotionEvent.ACTION_UP) {
			mLLastWidth = mLastWidth = ViewConsts.MIN_STROKE_WIDTH;
			mPaint.setStrokeWidth(ViewConsts.START_STROKE_WIDTH);
			// A width of -1 marks the end of a stroke in recorder.
			recorder.addPoint(parseFloat(event.getX()), parseFloat(event.getY()), -1, event.getEventTime());

			mBezier.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}

		// Stored last, so the next event's distance is measured from this one.
		mX = event.getX();
		mY = event.getY();

		// An empty sbuilder means no bounds yet, both initially and after clearDrawing.
		if (sbuilder.length() == 0) {
			minX = event.getX();
			minY = event.getY();
		}

		if (minX > event.getX())
			minX = event.getX();

		if (minY > event.getY())
			minY = event.getY();

		if (maxX < event.getX())
			maxX = event.getX();

		if (maxY < event.getY())
			maxY = event.getY();

		// init now holds the previous event's time, giving the gap tested below.
		init = now;
		now = System.currentTimeMillis();

		// A gap of 100 ms or more between events inserts a "-1,0," stroke separator, but none
		// before the first point, while sbuilder is still empty (initially and after clearDrawing).
		if ((now - init >= 100) && sbuilder.length() > 0) {
			sbuilder.append("-1,").append("0,");
		}

		sbuilder.append((int) event.getX()).append(",");
		sbuilder.append((int) event.getY()).append(",");

		return eventConsumed;
	}

	/**
	 * Copies recorder's points and shifts x by the crop origin, and y as well for
	 * SIGN_ALL_CUTOUT_IMG, so they line up with the image from getDrawing(type) of the same type.
	 * That call also sets anySignImgType and padding. SIGN_IMG keeps raw view coordinates.
	 */
	public ArrayList<BJCAAnySignXSSPoint> getPoints() {
		ArrayList<BJCAAnySignXSSPoint> strokePointList = new ArrayList<BJCAAnySignXSSPoint>();
		for (int i = 0; i < recorder.getPoints().size(); i++) {
			BJCAAnySignXSSPoint point = new BJCAAnySignXSSPoint();
			if (anySignImgType == AnySignImgType.SIGN_IMG) {
				point.x = recorder.getPoints().get(i).x;
				point.y = recorder.getPoints().get(i).y;
			} else if (anySignImgType == AnySignImgType.SIGN_ALL_CUTOUT_IMG) {
				point.x = recorder.getPoints().get(i).x - cropStart(minX);
				point.y = recorder.getPoints().get(i).y - cropStart(minY);
			} else if (anySignImgType == AnySignImgType.SIGN_LR_CUTOUT_IMG) {
				point.x = recorder.getPoints().get(i).x - cropStart(minX);
				point.y = recorder.getPoints().get(i).y;
			}
			point.width = recorder.getPoints().get(i).width;
			point.time = recorder.getPoints().get(i).time;
			strokePointList.add(point);
		}
		return strokePointList;
	}

	/**
	 * Rounds to an int by adding 0.5 and truncating: 3.5 gives 4 and 3.4 gives 3.
	 */
	private int parseFloat(float in) {
		return (int) (in + 0.5);
	}

	/**
	 * Start of the crop made in getDrawing(type): the rounded minimum less padding, clamped at 0.
	 */
	private int cropStart(float min) {
		// For example, with padding 10, min 5.4 gives 5 - 10 = -5, clamped to 0, and min 42.6
		// gives 43 - 10 = 33.
		return Math.max(0, Math.round(min) - padding);
	}

	/**
	 * Resets the bounds, coordinate string, recorded points and move flag, and erases the strokes.
	 * The background word stays, because it is drawn on each frame and invalidate triggers that
	 * redraw.
	 */
	public void clearDrawing() {
		minX = 0;
		minY = 0;
		maxX = 0;
		maxY = 0;
		sbuilder = new StringBuilder();
		recorder.clear();
		hasMoved = false;
		backGroundBitmap.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	private float calculateStrokeWidth(boolean isMoving, boolean isUp, double distance) {
		float base = ViewConsts.MIN_STROKE_WIDTH;
		// Very short moves keep the previous width, never below the minimum, so small jitters do
		// not change the line.
		if ((distance < ViewConsts.MIN_ENLARGE_DISTANCE) && !isUp) {
			return Math.max(mLastWidth, base);
		}
		v = GraphicUtil.calculateVelocity(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
		// penSize 10 subtracts 3000, so a speed of 3000 gives v = 0 and a raw width of exactly
		// BASE_STROKE_WIDTH.
		v = (v - penSize * 300) / 2;
		float calculatedStrokeWidth = 0f;

		calculatedStrokeWidth = ViewConsts.BASE_STROKE_WIDTH - v * ViewConsts.SPEED_FACTOR_RATIO;

		// ACTION_UP ignores velocity and always returns the fixed end width.
		if (isUp) {
			return ViewConsts.UP_STROKE_WIDTH;
		}
		// isMoving is always true here because the up case has already returned. Raw 6, last 4 and
		// the one before 2 average to 4.
		if (isMoving) {
			calculatedStrokeWidth = (calculatedStrokeWidth + mLastWidth + mLLastWidth) / 3.0f;
		}
		if (calculatedStrokeWidth <= base) {
			calculatedStrokeWidth = base;
		}
		return calculatedStrokeWidth;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// width and height default to 200, so the measure spec is used only when they were set to
		// 0 or less.
		if (width <= 0) {
			width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		}
		if (height <= 0) {
			height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Reads assets/view_config.json, joins its lines without separators, parses the result, and
	 * stores the URL and trimmed rare words in static config. On IOException the trace is printed
	 * and the static values are left as they were, and the reader is closed in finally.
	 */
	private void initConfig() {
		StringBuilder sbuilder = new StringBuilder();
		BufferedReader reader = null;
		try {
			AssetManager assetManager = this.mContext.getAssets();
			reader = new BufferedReader(new InputStreamReader(assetManager.open(("view_config.json"))));
			String l;
			while ((l = reader.readLine()) != null) {
				sbuilder.append(l);
			}

			String rs = sbuilder.toString();
			ConfigBean configBean = JsonUtil.fromJson(rs, ConfigBean.class);

			AnySignViewConfig.url = configBean.getUrl();
			String rareWords = configBean.getRareWords().trim();
			AnySignViewConfig.rareWrods = rareWords;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void startDistinguish(final String text, final String lang, final Handler handler) {

		// The config is loaded lazily, and only while no URL is set.
		if (JsonUtil.isEmpty(AnySignViewConfig.url)) {
			initConfig();
		}

		// When the text needs no recognition, the handler gets what = 0 at once, without
		// contacting the service.
		if (JsonUtil.skipsRecognition(text)) {
			Message message = Message.obtain();
			message.what = 0;
			handler.sendMessage(message);
		} else {
			// End markers are appended to a copy, so the worker thread never touches sbuilder.
			final StringBuilder data = new StringBuilder(sbuilder);
			// Appends the terminator, so "10,20,11,21," becomes "10,20,11,21,-1,0,-1,-1".
			data.append("-1,").append("0,");
			data.append("-1").append(",").append("-1");
			// Recognition runs on a new thread; HwrClient reports its outcome through the handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					HwrClient.getInstance().recognize(data, text, lang, handler);
				}
			}).start();
		}
	}

	/**
	 * 获取图片
	 * 
	 * @return
	 */
	public Bitmap getDrawing() {
		// Returns a full-size copy of the stroke bitmap, or null if no move has happened since the
		// last clear.
		try {
			if (hasMoved) {
				return Bitmap.createBitmap(backGroundBitmap, 0, 0, backGroundBitmap.getWidth(), backGroundBitmap.getHeight());
			}
			return null;
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * 获取指定格式的图片
	 * 
	 * @param anySignImgType
	 *            图片裁剪类型
	 * @return
	 */
	public Bitmap getDrawing(AnySignImgType anySignImgType) {
		// The type is stored, so a later getPoints applies the offsets that match this crop.
		this.anySignImgType = anySignImgType;
		Bitmap res = this.getDrawing();
		if (res == null)
			return null;
		int imgWidth = res.getWidth();
		int imgHeight = res.getHeight();
		// Example: minX 5.4 and maxX 195 on a 200-wide bitmap with padding 10 give startX 5,
		// reduced to 0, and endX 195, limited to 200, so the crop is 200 wide.
		int startX = Math.round(minX);
		int endX = Math.round(maxX);
		this.padding = Math.round(this.doodleSurroundingPadding);

		int leftPadding = padding;
		if (startX - padding < 0)
			leftPadding = startX;

		int rightPadding = padding;
		if (endX + padding > imgWidth) {
			rightPadding = imgWidth - endX;
		}
		startX = startX - leftPadding;
		endX = endX + rightPadding;
		imgWidth = endX - startX;

		// SIGN_LR_CUTOUT_IMG keeps the full height, SIGN_ALL_CUTOUT_IMG also crops vertically, and
		// other types return the uncropped copy.
		if (anySignImgType == AnySignImgType.SIGN_LR_CUTOUT_IMG) {
			try {
				res = Bitmap.createBitmap(res, startX, 0, imgWidth, imgHeight);
			} catch (Throwable t) {
				throw t;
			}
		} else if (anySignImgType == AnySignImgType.SIGN_ALL_CUTOUT_IMG) {
			int startY = Math.round(minY);
			int endY = Math.round(maxY);

			int topPadding = padding;
			if (startY - padding < 0)
				topPadding = startY;
			int bottomPadding = padding;
			if (endY + padding > imgHeight) {
				bottomPadding = imgHeight - endY;
			}
			startY = startY - topPadding;
			endY = endY + bottomPadding;
			imgHeight = endY - startY;

			try {
				res = Bitmap.createBitmap(res, startX, startY, imgWidth, imgHeight);
			} catch (Throwable t) {
				throw t;
			}
		}
		return res;
	}

	/**
	 * 设置背景文字
	 * 
	 * @param word
	 */
	public void setbgWord(String word) {
		this.bgWord = word;
	}

	/**
	 * 设置背景文字颜色
	 * 
	 * @param bgWordColor
	 */
	public void setbgWordColor(int bgWordColor) {
		this.bgWordColor = bgWordColor;
	}

	/**
	 * 设置背景字体大小
	 * 
	 * @param bgWordSize
	 */
	public void setbgWordSize(float bgWordSize) {
		this.bgWordSize = bgWordSize;
	}

	/**
	 * 设置背景文字位置，默认居中
	 * 
	 * @param anySignBgWordLocType
	 */
	public void setBgWordLocation(AnySignBgWordLocType anySignBgWordLocType) {
		this.anySignBgWordLocType = anySignBgWordLocType;
	}

	public void setBgWordLocation(AnySignBgWordLocType anySignBgWordLocType, int x, int y) {
		this.anySignBgWordLocType = anySignBgWordLocType;
		this.bgWordLocX = x;
		this.bgWordLocY = y;
	}

	/**
	 * 设置笔迹颜色，默认黑色
	 * 
	 * @param penColor
	 */
	public void setPenColor(int penColor) {
		// Applied to mPaint only at the first draw.
		this.penColor = penColor;
	}

	/**
	 * 设置笔迹粗细，默认10
	 * 
	 * @param penSize
	 */
	public void setPenSize(int penSize) {
		// penSize sets mPaint's width at the first draw and shifts the velocity term in every
		// width calculation.
		this.penSize = penSize;
	}

	/**
	 * backGroundBitmap编辑区域宽度，默认200像素
	 * 
	 * @param width
	 */
	public void setWidth(int width) {
		// Takes effect on the bitmap only if set before the first draw.
		this.width = width;
	}

	/**
	 * backGroundBitmap编辑区域高度，默认200像素
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		this.height = height;
	}
}
