/*
 * Lays out several signatures, each a bitmap with its stroke points, in a grid and redraws all the
 * points scaled into one bitmap. finalBitmap calls layoutPoints, which shifts every point by its
 * cell position and stores the grid size in maxWidth and totalHeight. finalBitmap then picks the
 * scale that fits that size into the requested bitmap and passes the laid-out points to
 * scaleBitmap for drawing. The layout result and both size fields are instance state that each
 * finalBitmap call overwrites.
 */
package cn.org.bjca.anysign.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignBezierLine;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;

import java.util.ArrayList;

public class BJCAAnysignUtils extends View{
	/**
	 * 经过全局工具Utils进行布局后的最终路径
	 */
	public ArrayList<BJCAAnySignXSSPoint> finalPoints;
	/**
	 * 设置书写后的最终宽度
	 */
	public int maxWidth = 0;
	/**
	 * 设置书写后的最终高度
	 */
	public int totalHeight = 0;
	
	public BJCAAnysignUtils(Context context){
		super(context);
	}
	
	/**
	 * 布局计算后，成产签字点
	 * @param width	位图宽度
	 * @param height 位图高度
	 * @param maxOneRow 每行最多多少个
	 * @param textColor　设置最终签字的颜色
	 * @return　最终经过布局后的位图
	 */
	public Bitmap finalBitmap(ArrayList<ScaleBitmapAndPoints> list, int width, int height, int maxOneRow, int textColor){
		
		// This blank bitmap of the full requested size is returned only when the layout is empty.
		Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888);
		this.finalPoints = layoutPoints(maxOneRow, list);
		if((maxWidth <= 0) || (totalHeight <= 0)) {
			return bitmap;
		}
		// 缩放率
		float maxScale = width / (float)maxWidth;
		// Takes the smaller of the width and height ratios so the whole grid fits and keeps its
		// aspect ratio; e.g. a 400x100 grid into 200x200 gives ratios 0.5 and 2, so scale 0.5.
		if(maxScale > (height / (float)totalHeight)){
			maxScale = (height / (float)totalHeight);
		}
		// The result is sized to the scaled grid, not to width and height; in the example above it
		// is 200x50.
		int newScaleWidth = (int) (maxWidth * maxScale);
		int newScaleHeight = (int) (totalHeight * maxScale);
		bitmap = scaleBitmap(maxScale, newScaleWidth, newScaleHeight, this.finalPoints, textColor);
		return bitmap;
	}
	
	/**
	 * 缩放位图
	 * @param scale 缩放率
	 * @param newW 缩放宽度
	 * @param newH 缩放高度
	 * @param points　点串
	 * @param textColor　画笔颜色
	 * @return 缩放后的位图
	 */
	public Bitmap scaleBitmap(float scale, int newW, int newH, ArrayList<BJCAAnySignXSSPoint> points, int textColor){
		// Returns null, not a bitmap, for a non-positive scale or size or when there are no
		// points.
		if(scale <= 0 || newW <= 0 || newH <= 0 || points == null || (points != null && (points.size() == 0 ))){
			return null;
		}
		
		Bitmap scaleBitmap = Bitmap.createBitmap( newW, newH, Bitmap.Config.ARGB_8888); 
		
		Canvas scaleCanvas = new Canvas(scaleBitmap);
	
		Paint scalePaint = new Paint();
		//设置画笔的抗锯齿属性
		scalePaint.setAntiAlias(true);
		//设置画笔颜色
		scalePaint.setColor(textColor);
		scalePaint.setDither(true);
		//设置画笔的风格―空心
		scalePaint.setStyle(Paint.Style.STROKE);
		//线条的类型
		scalePaint.setStrokeCap(Paint.Cap.ROUND);
		//设置画笔宽度
		scalePaint.setStrokeWidth(1f);
		//线条的交汇处
		scalePaint.setStrokeJoin(Paint.Join.ROUND);
		BJCAAnySignBezierLine bezier = new BJCAAnySignBezierLine();
	
	
		for(BJCAAnySignXSSPoint point:points){
			
			// A width of -1 marks a stroke break; clearing the curve keeps the next point from
			// being joined to the previous stroke.
			if(point.width == -1){
				bezier.clear();
			}else{
				float pointX = point.x*scale;
				float pointY = point.y*scale;
				// Stroke width scales with the drawing, and a result at or below zero is raised to
				// 1.
				float strokeWidth = point.width*scale;
				if(strokeWidth <= 0) {
					strokeWidth = 1f;
				}
				scalePaint.setStrokeWidth(strokeWidth);
				bezier.addPoint(pointX, pointY, (long)strokeWidth, strokeWidth);
				bezier.drawBezier(this, scaleCanvas, scalePaint);
			}
		}
		return scaleBitmap;
	}
	
	/**
	 * 将点串转换为文本签字数据，每个点一行：x,y,width,time
	 */
	
	public String changeCCryptoPoints(ArrayList<BJCAAnySignXSSPoint> originPath){
		StringBuffer buffer = new StringBuffer();
		for(BJCAAnySignXSSPoint point:originPath){
			// Values are written as stored in each point, so a list from getFinalPoints carries
			// the layout offsets but no scaling.
			buffer.append(point.x+","+point.y+","+point.width+","+point.time+"\n");
		}
		return buffer.toString();
	}
	
	/**
	 * 获取最终经过布局后的签字点串
	 * @return
	 */
	public ArrayList<BJCAAnySignXSSPoint> getFinalPoints(){
		// Null before any finalBitmap call and after a call with a null or empty list.
		return this.finalPoints;
	}
	
	
	
	private ArrayList<BJCAAnySignXSSPoint> layoutPoints(int maxOneRow, ArrayList<ScaleBitmapAndPoints> bitList){
		if(bitList == null || (bitList != null && bitList.size() == 0)){
			maxWidth = 0;
			totalHeight = 0;
			return null;
		}
	
		maxWidth = 0;
		totalHeight = 0;
		ArrayList<BJCAAnySignXSSPoint> reducePoints = new ArrayList<BJCAAnySignXSSPoint>();
		// The row count is items divided by maxOneRow, rounded up; e.g. 5 items with 2 per row
		// give 3 rows. maxOneRow must be positive because it is a divisor.
		int rowCount = (bitList.size() % maxOneRow == 0) ? (bitList
				.size() / maxOneRow) : (bitList.size() / maxOneRow + 1);// 布局的行数
		for (int i = 0; i < rowCount; i++) {
			int tempMaxWidth = 0;
			int tempMaxHeight = 0;
			for (int j = 0; j < maxOneRow; j++) {
				// The last row may be short, so indices past the end of the list are skipped.
				if (i * maxOneRow + j < bitList.size()) {
					ScaleBitmapAndPoints bitAndPoints = bitList.get(i * maxOneRow
							+ j);
					ArrayList<BJCAAnySignXSSPoint> pointslist = bitAndPoints
							.getPoints();
					for (BJCAAnySignXSSPoint point : pointslist) {
						BJCAAnySignXSSPoint addPoints = new BJCAAnySignXSSPoint();
						// Each point is copied with x shifted by the widths of earlier cells in
						// its row and y by the heights of earlier rows, so the input lists are
						// left unchanged.
						addPoints.x = point.x + tempMaxWidth;
						addPoints.y = point.y + totalHeight;
						addPoints.width = point.width;
						addPoints.time = point.time;
						reducePoints.add(addPoints);
					}
					// Each cell takes its bitmap size plus a 10-pixel gap, and the row height is
					// its tallest cell; e.g. bitmaps 100x40 and 80x60 in one row give width 200
					// and height 70.
					if (tempMaxHeight < (bitAndPoints.getBitmap().getHeight())+10) {
                        tempMaxHeight = (bitAndPoints.getBitmap().getHeight())+10;
					}
                    tempMaxWidth += (bitAndPoints.getBitmap().getWidth())+10;
				}
			}
			totalHeight += tempMaxHeight;
			// maxWidth is the widest row, including the gap after its last cell.
			if (maxWidth < tempMaxWidth) {
				maxWidth = tempMaxWidth;
			}
		}
        				
		return reducePoints;
		
	}
	

}
