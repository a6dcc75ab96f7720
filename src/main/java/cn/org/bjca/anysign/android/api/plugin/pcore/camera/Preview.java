/*
 * SurfaceView that owns an android.hardware.Camera, opening it when its surface is created and
 * releasing it when the surface is destroyed. openCamera picks a camera by facing and sets flash,
 * focus, JPEG format and quality. It then computes the display orientation and lets
 * applyPreviewSize choose the preview and picture sizes and resize this view to the preview's
 * aspect ratio before the preview starts. autoFocus turns an optional rectangle into a focus area
 * and uses autoFocusing to block overlapping passes. Failed opens are reported to the
 * CameraCallback.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCover;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraPreview;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class Preview extends SurfaceView implements SurfaceHolder.Callback,CameraPreview {

	public SurfaceHolder holder;
	public Camera camera;
	/**
	 * Preview size as laid out on screen, with width and height swapped to match the display
	 * orientation; written by applyPreviewSize.
	 */
	public int mWidth = 0;
	public int mHeight = 0;
	public CameraCover cameraCover;

	/**
	 * JPEG quality passed to the camera; the first constructor accepts only values from 1 to 100
	 * and otherwise keeps 100.
	 */
	public int jpegQuality = 100;
	public Context context;
	public int cameraId;

	@Override
	public int getCameraId() {
		return cameraId;
	}

	/**
	 * True while a focus pass started by autoFocus is in progress; autoFocus refuses new passes
	 * until it is cleared.
	 */
	public boolean autoFocusing;
	public boolean supportAutoCamera;

	public Preview(Context context,int imageWidth,int imageHeight,boolean originPhoto,int nativeJPEGQuality) {
		super(context);
		cameraId = -1;
		autoFocusing = false;
		supportAutoCamera = false;
		frontCamera = false;
		jpegQuality = 100;
		pictureWidth = 1280;
		pictureHeight = 720;
		if ( nativeJPEGQuality > 0 && nativeJPEGQuality <= 100 ) {
			jpegQuality = nativeJPEGQuality;
		}
		this.context = context;
		this.frontCamera = originPhoto;
		holder = getHolder();

		holder.addCallback(this);
		setWillNotDraw(false);

		// Non-positive sizes keep the 1280x720 default; the requested size only steers the choice
		// among the camera's supported picture sizes.
		if ( imageWidth > 0 ) {
			pictureWidth = imageWidth;
		}

		if ( imageHeight > 0 ) {
			pictureHeight = imageHeight;
		}
	}

	public Preview(Context context, AttributeSet attrs){
		super(context, attrs);
		cameraId = -1;
		autoFocusing = false;
		supportAutoCamera = false;
		frontCamera = false;
		jpegQuality = 100;
		pictureWidth = 1280;
		pictureHeight = 720;
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		setWillNotDraw(false);

	}

	public static CameraCover getCameraCover(Preview preview) {
		return preview.cameraCover;
	}

	public static boolean resetAutoFocusing(Preview preview, boolean value) {
		preview.autoFocusing = false;
		return false;
	}

	@Override
	public void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		// nothing to do here
	}

	@Override
	public void draw (Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The front camera is used only when it was requested and the device has one; otherwise
		// openCamera looks for a back camera.
		openCamera(frontCamera && CameraHelper.hasFrontCamera());
	}

	public boolean switchToCamera(boolean front) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if ( params != null ) {
			// Zeroing the layout size makes applyPreviewSize fit the new preview to the display
			// instead of reusing the previous camera's computed size.
			params.height = 0;
			params.width = 0;
		}
		return openCamera(front);
	}

	@SuppressLint("NewApi")
	@Override
	public int getMaximumSupportedDetectableFaces() {
		int numMaxFace = 0;
		// Face detection limits exist from API 14; earlier levels and a closed camera report 0.
		if ( camera != null && Build.VERSION.SDK_INT >= 14 ) {
			Camera.Parameters params = camera.getParameters();
			numMaxFace = params.getMaxNumDetectedFaces();
		}
		return numMaxFace;
	}

	@SuppressLint("NewApi")
	@Override
	public void setFaceDetection(boolean start) {
		if ( camera != null ) {
			if ( Build.VERSION.SDK_INT >= 14 ) {
				// The listener is installed only when the hardware can detect at least one face.
				if ( camera.getParameters().getMaxNumDetectedFaces() > 0 ) {
					camera.setFaceDetectionListener(new FaceDetectionWrapper(this));
				}
			}
		}
	}

	@Override
	public void setCameraCover(CameraCover cover) {
		cameraCover = cover;
	}

	public CameraCallback getCameraCallback() {
		return cameraCallback;
	}

	public void setCameraCallback(CameraCallback callback){
		cameraCallback = callback;
	}

	@Override
	public Camera getCameraInstance() {
		return camera;
	}

	@Override
	public void stopPreview() {
		if ( camera != null ) {
			camera.stopPreview();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if ( camera != null ) {
			// Releasing the camera lets other apps open it; nulling the field sends later calls
			// such as stopPreview and autoFocus down their no-camera paths.
			camera.setPreviewCallback(null);
			try {
				if ( Build.VERSION.SDK_INT >= 14 ) {
					// Face detection may not be running; a failure here must not stop the camera
					// from being released.
					camera.stopFaceDetection();
				}
			} catch ( Throwable e ) {
				e.printStackTrace();
			}
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public static int applyDisplayOrientation(Context context, int cameraId, android.hardware.Camera camera) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRotation();
		int degrees = 0;

		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		int result = 0;
		// Front cameras are mirrored, so the sum is inverted. Example: sensor orientation 270 with
		// the display at 0 gives (270+0)%360 = 270, then (360-270)%360 = 90.
		if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			// Example for a back camera: sensor orientation 90 with the display at 270 gives
			// (90-270+360)%360 = 180; the added 360 keeps the value non-negative.
			result = (info.orientation - degrees + 360) % 360;
		}

		camera.setDisplayOrientation(result);

		return result;
	}

	@SuppressLint("NewApi")
	private void applyPreviewSize(Camera.Parameters parameters, boolean portrait) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		Point size = new Point();
		if ( Build.VERSION.SDK_INT > 12 ) {
			display.getSize(size);
		} else {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}

		// The system bar height is removed so the preview is fitted to the usable screen height.
		size.y -= ConfigManager.getInstance(context).getSystemBarHeight();

		List<Camera.Size> pictureSizes = parameters.getSupportedPreviewSizes();

		String mode = Camera.Parameters.WHITE_BALANCE_AUTO;
		parameters.setWhiteBalance(mode);

		int previewWidth = 0;
		int previewHeight = 0;
		// Picks the supported size with the largest height (the first one on ties) and stores it
		// rotated to portrait: for 1920x1080, previewWidth = 1080 and previewHeight = 1920.
		for (Camera.Size size_k : pictureSizes) {
			if (previewWidth < size_k.height) {
				previewWidth = size_k.height;
				previewHeight = size_k.width;
			}
		}

		// In landscape the pair is swapped back with XOR; afterwards previewWidth and
		// previewHeight describe the preview as shown on screen, and both branches below hand the
		// camera its sensor-oriented size, such as 1920x1080.
		if (!portrait) {
			previewWidth = previewWidth ^ previewHeight;
			previewHeight = previewWidth ^ previewHeight;
			previewWidth = previewWidth ^ previewHeight;
		}

		parameters.setPreviewSize(portrait ? previewHeight : previewWidth, portrait ? previewWidth : previewHeight);
		ViewGroup.LayoutParams params = getLayoutParams();
		int width = params.width;
		int height = params.height;
		// A positive width and height already in the layout params replace the display size as the
		// fitting area; switchToCamera zeroes them to avoid this.
		if (width > 0 && height > 0) {
			// use the size defined in layout
			size.x = width;
			size.y = height;
		}

		// When the preview fits inside the area, or overflows it in both directions, the aspect
		// ratio comparison decides which side is matched. Otherwise the overflowing side is
		// matched and the other is scaled. Example: area 1080x1800 and preview 1080x1920 overflow
		// only in height, so height = 1800 and width = (int)(1800*1080/1920) = 1012.
		if (previewHeight <= size.y && previewWidth <= size.x || previewHeight > size.y && previewWidth > size.x) {
			if (previewHeight / (float) previewWidth > size.y / (float) size.x) {
				params.height = size.y;
				params.width = (int) (size.y * previewWidth / (float) previewHeight);
			} else {
				params.width = size.x;
				params.height = (int) (size.x * previewHeight / (float) previewWidth);
			}
		} else if ( previewHeight > size.y ) {
			params.height = size.y;
			params.width = (int) (size.y * previewWidth / (float) previewHeight);
		} else {
			params.width = size.x;
			params.height = (int) (size.x * previewHeight / (float) previewWidth);
		}

		setLayoutParams(params);
		holder.setFixedSize(previewWidth, previewHeight);
		mWidth = previewWidth;
		mHeight = previewHeight;

		RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		// -1 is RelativeLayout.TRUE, centring the resized view in its parent; the cast requires
		// the parent to be a RelativeLayout.
		relayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);

	   /*
		* pick the supported picture size with the smallest summed difference to the requested size;
		* the preview size is used when none is listed
		*/
		int pictureSizeWidth = previewWidth;
		int pictureSizeHeight = previewHeight;
		int pictureDiff = Integer.MAX_VALUE;
		List<Camera.Size> dims = parameters.getSupportedPictureSizes();
		for (Camera.Size dimension : dims) {
			// The absolute differences of width and height are summed. For a 1280x720 request,
			// 1920x1080 scores 640+360 = 1000 and 1280x960 scores 240.
			int diff = Math.abs(pictureWidth - dimension.width) + Math.abs(pictureHeight - dimension.height);
			if (diff < pictureDiff) {
				pictureDiff = diff;
				pictureSizeWidth = dimension.width;
				pictureSizeHeight = dimension.height;
			}
		}

		parameters.setPictureSize(pictureSizeWidth, pictureSizeHeight);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int pixelFormat, int width, int height) {
	}

	@Override
	@SuppressLint("NewApi")
	public boolean autoFocus(Rect touch, Camera.AutoFocusCallback callback) {
		boolean result = false;
		// While a pass is in progress, calls return false and the callback is not invoked.
		if ( !autoFocusing) {
			autoFocusing = true;
			if ( camera == null ) {
				// With no camera the callback is told of failure at once and the flag is cleared
				// again.
				callback.onAutoFocus(false, camera);
				autoFocusing = false;
			} else {
				if (Build.VERSION.SDK_INT >= 14) {
					// apply touch setting
					if ( touch != null ) {
						Camera.Parameters params = camera.getParameters();
						// Focus areas are applied only when the device supports at least one; the
						// rectangle is in the Camera.Area space of -1000 to 1000 and gets the
						// maximum weight of 1000.
						if ( params.getMaxNumFocusAreas() > 0 ) {
							try {
								ArrayList<Camera.Area> areas = (ArrayList<Camera.Area>) params.getFocusAreas();
								if ( areas == null ) {
									areas = new ArrayList<Camera.Area>();
								}
								areas.clear();
								Camera.Area area = new Camera.Area(touch, 1000);
								areas.add(area);
								params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
								params.setFocusAreas(areas);
								camera.setParameters(params);
							} catch (Throwable e) {
								e.printStackTrace();
								callback.onAutoFocus(false, camera);
								autoFocusing = false;
								return result;
							}
						}
					}
				}

				try {
					// AutoFocusWrapper receives the camera's result along with the caller's
					// callback; result is true only when autofocus was actually started.
					camera.autoFocus(new AutoFocusWrapper(this,callback));
					result = true;
				} catch (Throwable e) {
					e.printStackTrace();
					callback.onAutoFocus(false, camera);
					autoFocusing = false;
				}
			}
		}
		return result;
	}

	@SuppressLint("NewApi")
	private boolean openCamera(boolean frontCamera){
		// Only one camera can be open at a time, so any current one is stopped and released before
		// another is opened.
		if ( camera != null ) {
			camera.setPreviewCallback(null);
			try {
				if (Build.VERSION.SDK_INT >= 14) {
					camera.stopFaceDetection();
				}
			} catch ( Throwable e ) {
				e.printStackTrace();
			}
			camera.stopPreview();
			camera.release();
			camera = null;
		}


		// Camera.getNumberOfCameras and Camera.open(int) exist from API 9; older devices open the
		// default camera.
		if ( Build.VERSION.SDK_INT > 8 ) {

			int CameraCount = Camera.getNumberOfCameras();
			cameraId = -1;
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < CameraCount; ++i) {
				Camera.getCameraInfo(i, cameraInfo);
				if ( frontCamera ) {
					if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
						cameraId = i;
						break;
					}
				} else if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
					cameraId = i;
					break;
				}
				// Reached only for a camera of the other facing, so if none matches, cameraId ends
				// as the last index; with no cameras it stays -1.
				cameraId = i;
			}

			try {

				camera = Camera.open(cameraId);

			} catch ( Throwable e ) {

			    if (cameraCallback != null){

			        cameraCallback.onCamerInit(false);

                }
			    return false;

			}

		}else{

			try {

				camera = Camera.open();

			} catch ( Throwable e ) {

			    if (cameraCallback != null){

			        cameraCallback.onCamerInit(false);

                }
			    return false;

			}
		}

		// Camera.open() returns null when the device has no back-facing camera; this is reported
		// as a failed open.
		if ( camera == null) {

		    if (cameraCallback != null){

		        cameraCallback.onCamerInit(false);

            }

			return false;
		}


		Camera.Parameters parameters = camera.getParameters();
		List<String> flashmodes = parameters.getSupportedFlashModes();
		if ( flashmodes != null ) {
			// Each setting is applied only when the camera lists it as supported: flash off,
			// autofocus mode and JPEG output.
			for ( String mode : flashmodes ) {
				if (mode.equals (Camera.Parameters.FLASH_MODE_OFF)) {
					parameters.setFlashMode (Camera.Parameters.FLASH_MODE_OFF);
				}
			}
		}

		List<String> focusModes = parameters.getSupportedFocusModes();
		if ( focusModes != null ) {
			for ( String mode : focusModes ) {
				if (mode.equals (Camera.Parameters.FOCUS_MODE_AUTO)) {
					parameters.setFocusMode (Camera.Parameters.FOCUS_MODE_AUTO);
				}
			}
		}

		List<Integer> pictureFormats = parameters.getSupportedPictureFormats();
		if ( pictureFormats != null ) {
			for ( int format : pictureFormats ) {
				if ( format == ImageFormat.JPEG ) {
					parameters.setPictureFormat(ImageFormat.JPEG);
				}
			}
		}


		parameters.setJpegQuality(jpegQuality);

		supportAutoCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);

		// The orientation is computed first because 90 or 270 degrees means the preview is shown
		// in portrait, which applyPreviewSize needs.
		int degrees = applyDisplayOrientation(getContext(), cameraId, camera);

		applyPreviewSize(parameters, degrees == 90 || degrees == 270);

		try {
			// A rejected parameter set is only logged; the preview still starts with the camera's
			// existing settings.
			camera.setParameters(parameters);
		} catch ( Throwable e ) {
			e.printStackTrace();
		}

		try {
			// The holder's surface must exist for the preview to start; on failure the camera is
			// released and the failure is reported.
			camera.setPreviewDisplay(holder);
			if ( camera!=null) {
				camera.startPreview();
			}
		} catch (Throwable e) {

			camera.release();
			camera = null;
			e.printStackTrace();

			if (cameraCallback!=null){

				cameraCallback.onCamerInit(false);

			}
			return false;
		}
		return true;
	}

	public int pictureWidth;
	public int pictureHeight;
	public boolean frontCamera;
	public CameraCallback cameraCallback;

	@Override
	public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview) {
		// The three callbacks go straight to Camera.takePicture, whose third argument receives the
		// JPEG data; with no camera the call does nothing.
		if ( camera != null ) {
			camera.takePicture(shutter, raw, postview);
		}
	}
}
