/*
 * Counts the faces in a bitmap with Android's android.media.FaceDetector. The init overloads and
 * release do no work and just return true, so callers may call them in any order or skip them, and
 * finalize only calls release.
 */
package cn.org.bjca.anysign.plugins;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.FaceDetector;

public class AnySignFaceDetector {

	/**
	 * 
	 * @param context
	 *            需要人脸检测上下文环境
	 * @param isLog_debug
	 *            未使用
	 * @return 始终返回 true
	 */
	public static boolean init(Context context, int isLog_debug) {
		return true;
	}

	public static boolean init(String licence) {
		return true;
	}

	/**
	 * 
	 * @param sourceImg
	 *            需要进行人脸检测的图像源。注意，为了获得更好的检测效果，最好是检测一般人脸照片，
	 *            不要给一些美化的照片去检测，对美图效果不是很好
	 * @return 检测到的人脸个数（最多 5 个）
	 */
	public static int doFaceDetect(Bitmap sourceImg) {

		// FaceDetector 只支持 RGB_565 格式，先转换
		Bitmap src2 = Bitmap.createBitmap(sourceImg.getWidth(),
				sourceImg.getHeight(), Bitmap.Config.RGB_565);
		new Canvas(src2).drawBitmap(sourceImg, 0.0f, 0.0f, new Paint());
		// The array length and the maxFaces argument below are both 5, so the count can never
		// exceed 5.
		FaceDetector.Face[] faces = new FaceDetector.Face[5];
		FaceDetector fd = new FaceDetector(src2.getWidth(), src2.getHeight(), 5);
		// findFaces fills the array and returns how many faces it found, from 0 up to that cap.
		return fd.findFaces(src2, faces);
	}

	/**
	 * 
	 * @return 始终返回 true
	 */
	public static boolean release() {
		return true;
	}

	@Override
	public void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
