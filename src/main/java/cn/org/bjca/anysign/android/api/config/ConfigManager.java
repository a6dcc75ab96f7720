/*
 * Loads the SDK's bundled UI images and settings from zip archives in the app's assets, and keeps
 * the screen facts used to size them. getInstance returns one shared manager and, on every call,
 * re-reads display metrics, which set the screen-size class, the density ratio and the bitmap
 * decode options that later image loads rely on. Image getters go through loadDrawable or
 * loadSecondaryDrawable, which look in a soft-reference cache first and otherwise unzip the named
 * entry and decode it. State-list getters build pressed and unpressed button backgrounds from
 * those images and cache them under their own keys. The status bar height is filled in later by a
 * StatusBarUpdater posted to an Activity's content view.
 */
package cn.org.bjca.anysign.android.api.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.Window;
import android.view.WindowManager;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ConfigManager {
	// bit common
	public static final String PEN_IMAGE = "pen.png";

	public static final String OK_IMAGE = "ok.png";

	public static final String CANCEL_IMAGE = "cancel.png";

	public static final String CLEAR_IMAGE = "clear.png";

	public static final String ERASER_IMAGE = "eraser.png";

	public static final String ERASER_PRESSED_IMAGE = "eraser_pressed.png";

	public static final String PEN_PRESSED_IMAGE = "pen_pressed.png";

	public static final String OK_PRESSED_IMAGE = "ok_pressed.png";

	public static final String CANCEL_PRESSED_IMAGE = "cancel_pressed.png";

	public static final String DOODLE_FRAME_IMAGE = "doodle_frame.png";

	public static final String DELETE_IMAGE = "delete.png";

	public static final String DELETE_PH_IMAGE = "delete_ph.png";
	
	public static final String DELETE_PRESSED_IMAGE = "delete_pressed.png";

	public static final String GRID_DELETE_IMAGE = "grid_delete.png";

	public static final String GRID_DELETE_P_IMAGE = "grid_delete_p.png";

	public static final String SCROLL_UP_IMAGE = "scroll_up.png";

	public static final String SCROLL_UP_PRESSED_IMAGE = "scroll_up_pressed.png";

	public static final String SCROLL_DOWN_IMAGE = "scroll_down.png";

	public static final String SCROLL_DOWN_PRESSED_IMAGE = "scroll_down_pressed.png";

	public static final String BUBBLE_IMAGE = "bubble.png";

	/**
	 * Screen-size classes are ordered by size; code compares against SCREEN_SIZE_7_INCH with <= to
	 * choose the small-screen paths.
	 */
	public static final int SCREEN_SIZE_5_5_INCH = 0;

	public static final int SCREEN_SIZE_7_INCH = 1;

	public static final int SCREEN_SIZE_10_INCH = 2;

	/**
	 * Created lazily by getInstance; the first call must pass a non-null context, because the
	 * constructor calls getApplicationContext on it.
	 */
	public static ConfigManager instance;

	// bit camera
	public static final String CAMERA_SHOOT_STATE_LIST = "state_list_camera_shoot";

	public static final String CAMERA_SHOOT_IMAGE = "camera_shoot.png";

	public static final String CAMERA_SHOOT_PRESSED_IMAGE = "camera_shoot_pressed.png";

	public static final String CAMERA_SWITCH_STATE_LIST = "state_list_camera_switch";

	public static final String CAMERA_SWITCH_IMAGE = "camera_switch.png";

	public static final String CAMERA_SWITCH_PRESSED_IMAGE = "camera_switch_pressed.png";

	public static final String CAMERA_CLOSE_STATE_LIST = "state_list_camera_close";

	public static final String CAMERA_CLOSE_IMAGE = "camera_close.png";

	public static final String CAMERA_CLOSE_PRESSED_IMAGE = "camera_close_pressed.png";

	public static final String PHOTO_BTN_OK_IMAGE = "photo_btn_ok.png";

	public static final String PHOTO_BTN_RESHOOT_IMAGE = "photo_btn_reshoot.png";

	public static final String PREVIEW_BTN_OK_STATE_LIST = "state_list_preview_btn_bg_ok";

	public static final String PREVIEW_BTN_RESHOOT_STATE_LIST = "state_list_preview_btn_bg_reshoot";

	public static final String PHOTO_BTN_BG_IMAGE = "photo_btn_bg.png";

	public static final String PHOTO_BTN_BG_PRESSED_IMAGE = "photo_btn_bg_pressed.png";

	// bit signature
	public static final String AUDIO_BACKGROUND_IMAGE = "audio_background.png";

	public static final String AUDIO_BTN_RECORDING_IMAGE = "audio_btn_recording.png";

	public static final String AUDIO_BTN_STOP_RECORDING_IMAGE = "audio_btn_stoprecording.png";

	public static final String AUDIO_BTN_PLAY_IMAGE = "audio_btn_play.png";

	public static final String AUDIO_BTN_STOP_PLAY_IMAGE = "audio_btn_stopplay.png";

	public static final String AUDIO_BTN_SAVE_IMAGE = "audio_btn_save.png";

	// bit two words
	public static final String CLOSE_CIRCLE_IMAGE = "btn_close_circle.png";

	public static final String TIAN_BG_IMAGE = "bjca_tianbg.png";

	public static final String DELETE_BJCA_IMAGE = "bjca_delete.png";

	public static final String BLUE_BG_IMAGE = "bjca_blue_bg.png";

	/**
	 * Factor from dp to points, used by pixelToPt.
	 */
	public static final float PT_RATIO = 0.45f;

	/**
	 * Density in dpi at which one dp equals one pixel; dpToPixelRatio is the device density
	 * divided by this.
	 */
	public static final int BASE_DENSITY = 160;

	// bit multiple + text background
	public static final String SINGLE_BACKGROUND_IMAGE = "single_background_small.png";

	public static final String MULTIPLE_BACKGROUND_IMAGE = "multiple_background.png";

	public static final String TEXT_BG_IMAGE = "text_bg.png";

	public static final String MULTIPLE_BACKGROUND_SCROLL_IMAGE = "multiple_background_scroll.jpg";

	/**
	 * Set to the application context by the constructor, getInstance and setContext; recycle sets
	 * it to null, after which archive reads cannot run.
	 */
	public Context context;

	/**
	 * When true, checkNeedReConfig re-reads display metrics; a successful refresh sets it back to
	 * false.
	 */
	public boolean needsReconfig = false;

	public static final String CONFIG_FILE = "XSS.config";

	/**
	 * Keeps the 10-inch class until refreshScreenMetrics succeeds.
	 */
	public int screenSizeType = SCREEN_SIZE_10_INCH;

	public int screenWidth, screenHeight;

	/**
	 * Asset zip archive that holds the main images and the config entry; imageDataFileName holds
	 * the camera, audio and photo button images.
	 */
	public String dataFileName = "XSS.data";

	public String imageDataFileName = "XSSP.data";

	public String serverCertKey = "SERVER_CERT";

	/**
	 * Shared by both image loaders and the state-list builders, keyed by entry or list name. The
	 * platform may drop soft references under memory pressure, and dropped entries are then
	 * reloaded from the archives.
	 */
	public HashMap<String, SoftReference<Drawable>> drawableCache;

	public SoftReference<Bitmap> bitmapBuffer, secondBitmapBuffer;

	/**
	 * deviceDensity, dpToPixelRatio and flexibleScale are set together by applyDeviceDensity and
	 * keep 0, 1.0 and 1.0 if metrics are never read.
	 */
	public int deviceDensity = 0;

	public float dpToPixelRatio = 1.0f;

	public double flexibleScale = 1.0;

	/**
	 * Stays null until metrics are read; it marks decoded images as 160-dpi sources to be scaled
	 * to the device density.
	 */
	public BitmapFactory.Options decodeOptions;

	/**
	 * Holds -1 until a StatusBarUpdater has run.
	 */
	public int statusBarHeight = -1;

	public Object hintSerial;

	public ConfigManager(Context context) {
		this.context = context.getApplicationContext();
		init();
	}

	/**
	 * Every call, not just the first, rebinds the stored context, re-reads display metrics and
	 * posts a status bar measurement when the caller passes an Activity. Passing the current
	 * Activity therefore keeps these values up to date.
	 */
	public static ConfigManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager(context);
				}
			}
		}
		if (context != null) {
			instance.context = context.getApplicationContext();
		}
		instance.refreshScreenMetrics();
		instance.postStatusBarUpdater(context);
		return instance;
	}

	public void checkNeedReConfig() {
		if (needsReconfig)
			refreshScreenMetrics();
	}

	/**
	 * Emptying the cache makes later getters decode images from the archives again. Each buffer
	 * reference is dropped only if its bitmap is still alive, and that bitmap is recycled first.
	 */
	public void clearBuffer() {
		if (drawableCache != null) {
			drawableCache.clear();
		}

		if (bitmapBuffer != null) {
			Bitmap buffer = bitmapBuffer.get();
			if (buffer != null) {
				buffer.recycle();
				bitmapBuffer = null;
			}
		}

		if (secondBitmapBuffer != null) {
			Bitmap buffer = secondBitmapBuffer.get();
			if (buffer != null) {
				buffer.recycle();
				secondBitmapBuffer = null;
			}
		}
	}

	public float dipToPixel(float dp) {
		return dp * dpToPixelRatio;
	}

	/**
	 * Rounds half up for non-negative results: 3 dp at ratio 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public int dipToPixel(int dp) {
		return truncateToInt(dp * dpToPixelRatio + 0.5f);
	}

	/**
	 * Before the status bar is measured, statusBarHeight is -1, so a 1920 px screen gives 1921;
	 * after a measured top of 72 it gives 1848.
	 */
	public int getAppUsableAreaHeight() {
		return screenHeight - statusBarHeight;
	}

	public int getAppUsableAreaHeightFullScreen() {
		return screenHeight;
	}

	public Drawable getAudioBackground() {
		return loadSecondaryDrawable(AUDIO_BACKGROUND_IMAGE);
	}

	public Drawable getAudioBtnPlay() {
		return loadSecondaryDrawable(AUDIO_BTN_PLAY_IMAGE);
	}

	public Drawable getAudioBtnRecording() {
		return loadSecondaryDrawable(AUDIO_BTN_RECORDING_IMAGE);
	}

	public Drawable getAudioBtnSave() {
		return loadSecondaryDrawable(AUDIO_BTN_SAVE_IMAGE);
	}

	public Drawable getAudioBtnStopPlay() {
		return loadSecondaryDrawable(AUDIO_BTN_STOP_PLAY_IMAGE);
	}

	public Drawable getAudioBtnStopRecording() {
		return loadSecondaryDrawable(AUDIO_BTN_STOP_RECORDING_IMAGE);
	}

	public Bitmap getBitmapBuffer() {
		if (bitmapBuffer != null) {
			return bitmapBuffer.get();
		}
		return null;
	}

	public Drawable getBubble() {
		return loadDrawable(BUBBLE_IMAGE);
	}

	/**
	 * A new state list has no current drawable, so states are added only the first time the cached
	 * list is built. States match in the order they were added, so a focused view that is not
	 * pressed takes the unpressed image from the first entry.
	 */
	public StateListDrawable getCameraCloseBtn() {
		StateListDrawable stateList = getOrCreateStateList(CAMERA_CLOSE_STATE_LIST);
		if (stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadSecondaryDrawable(CAMERA_CLOSE_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadSecondaryDrawable(CAMERA_CLOSE_PRESSED_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadSecondaryDrawable(CAMERA_CLOSE_PRESSED_IMAGE));
		}
		return stateList;
	}

	/**
	 * Built once in the same way as the close button, with a final wildcard entry after the
	 * pressed and focused ones.
	 */
	public StateListDrawable getCameraShootBtn() {
		StateListDrawable stateList = getOrCreateStateList(CAMERA_SHOOT_STATE_LIST);
		if (stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadSecondaryDrawable(CAMERA_SHOOT_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadSecondaryDrawable(CAMERA_SHOOT_PRESSED_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadSecondaryDrawable(CAMERA_SHOOT_PRESSED_IMAGE));
			stateList.addState(StateSet.WILD_CARD,
					loadSecondaryDrawable(CAMERA_SHOOT_IMAGE));
		}
		return stateList;
	}

	public StateListDrawable getCameraSwitchBtn() {
		StateListDrawable stateList = getOrCreateStateList(CAMERA_SWITCH_STATE_LIST);
		if (stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadSecondaryDrawable(CAMERA_SWITCH_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadSecondaryDrawable(CAMERA_SWITCH_PRESSED_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadSecondaryDrawable(CAMERA_SWITCH_PRESSED_IMAGE));
			stateList.addState(StateSet.WILD_CARD,
					loadSecondaryDrawable(CAMERA_SWITCH_IMAGE));
		}
		return stateList;
	}

	public Drawable getCancel() {
		return loadDrawable(CANCEL_IMAGE);
	}

	public Drawable getCancelP() {
		return loadDrawable(CANCEL_PRESSED_IMAGE);
	}

	public Drawable getClear() {
		return loadDrawable(CLEAR_IMAGE);
	}

	public Drawable getClose_circle() {
		return loadDrawable(CLOSE_CIRCLE_IMAGE);
	}

	public Drawable getDelete() {
		return loadDrawable(DELETE_IMAGE);
	}
	
	public Drawable getDeleteP() {
		return loadDrawable(DELETE_PRESSED_IMAGE);
	}

	public Drawable getDelete_ph() {
		return loadDrawable(DELETE_PH_IMAGE);
	}

	public int getDeviceDensity() {
		return deviceDensity;
	}

	public Drawable getDoodleFrameWork() {
		return loadDrawable(DOODLE_FRAME_IMAGE);
	}

	public float getDpToPixalRatio() {
		return dpToPixelRatio;
	}

	public Drawable getEraser() {
		return loadDrawable(ERASER_IMAGE);
	}

	public Drawable getEraserP() {
		return loadDrawable(ERASER_PRESSED_IMAGE);
	}

	/**
	 * Sizes up to the 7-inch class pass through unchanged. Larger screens scale by the density
	 * ratio without rounding, so 12.5 at ratio 2.0 gives 25.0.
	 */
	public float getFitPxSize(float px) {
		if (screenSizeType <= SCREEN_SIZE_7_INCH) {
			return px;
		} else {
			return dipToPixel(px);
		}
	}

	/**
	 * Same choice as the float version, but the scaled value is rounded through dipToPixel(int).
	 */
	public int getFitPxSize(int px) {
		if (screenSizeType <= SCREEN_SIZE_7_INCH) {
			return px;
		} else {
			return dipToPixel(px);
		}
	}

	/**
	 * On small screens, density from 160 up to below 240 (DENSITY_HIGH) keeps px unchanged. Below
	 * 160 it scales down by the ratio, so at 120 dpi (ratio 0.75) 100 becomes 75. At 240 and above
	 * it uses the square root of the ratio, so at 480 dpi (ratio 3, scale about 1.732) 100 becomes
	 * 173. Larger screens always use the plain ratio.
	 */
	public int getFlexablePxSize(int px) {
		int density = getDeviceDensity();
		if (screenSizeType <= SCREEN_SIZE_7_INCH) {
			if (BASE_DENSITY <= density && density < DisplayMetrics.DENSITY_HIGH) {
				return px;
			} else if (density <= BASE_DENSITY) {
				return dipToPixel(px);
			} else {
				return (int) (flexibleScale * px);
			}
		} else {
			return dipToPixel(px);
		}
	}

	public Drawable getGridDelete() {
		return loadDrawable(GRID_DELETE_IMAGE);
	}

	public Drawable getGridDeleteP() {
		return loadDrawable(GRID_DELETE_P_IMAGE);
	}

	public Object getHintSerial() {
		return hintSerial;
	}

	public Drawable getMultiBackgroundScroll() {
		return loadDrawable(MULTIPLE_BACKGROUND_SCROLL_IMAGE);
	}

	public Drawable getMultipleBackground() {
		return loadDrawable(MULTIPLE_BACKGROUND_IMAGE);
	}

	public Drawable getOK() {
		return loadDrawable(OK_IMAGE);
	}

	public Drawable getOKP() {
		return loadDrawable(OK_PRESSED_IMAGE);
	}

	public Drawable getPen() {
		return loadDrawable(PEN_IMAGE);
	}

	public Drawable getPenP() {
		return loadDrawable(PEN_PRESSED_IMAGE);
	}

	public StateListDrawable getPicPreviewBtnCalcelBg() {
		StateListDrawable stateList = getOrCreateStateList(PREVIEW_BTN_RESHOOT_STATE_LIST);
		if (stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadSecondaryDrawable(PHOTO_BTN_BG_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadSecondaryDrawable(PHOTO_BTN_BG_PRESSED_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadSecondaryDrawable(PHOTO_BTN_BG_PRESSED_IMAGE));
			stateList.addState(StateSet.WILD_CARD,
					loadSecondaryDrawable(PHOTO_BTN_BG_IMAGE));
		}
		return stateList;
	}

	public StateListDrawable getPicPreviewBtnOkBg() {
		StateListDrawable stateList = getOrCreateStateList(PREVIEW_BTN_OK_STATE_LIST);
		if (stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadSecondaryDrawable(PHOTO_BTN_BG_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadSecondaryDrawable(PHOTO_BTN_BG_PRESSED_IMAGE));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadSecondaryDrawable(PHOTO_BTN_BG_PRESSED_IMAGE));
			stateList.addState(StateSet.WILD_CARD,
					loadSecondaryDrawable(PHOTO_BTN_BG_IMAGE));
		}
		return stateList;
	}

	public int getScreenHeightPixals() {
		return screenHeight;
	}

	public int getScreenSize() {
		return screenSizeType;
	}

	public int getScreenWidthPixals() {
		return screenWidth;
	}

	public Drawable getScrollDown() {
		return loadDrawable(SCROLL_DOWN_IMAGE);
	}

	public Drawable getScrollDownPressed() {
		return loadDrawable(SCROLL_DOWN_PRESSED_IMAGE);
	}

	public Drawable getScrollUp() {
		return loadDrawable(SCROLL_UP_IMAGE);
	}

	public Drawable getScrollUpPressed() {
		return loadDrawable(SCROLL_UP_PRESSED_IMAGE);
	}

	/**
	 * Nothing is cached, so each call unzips and parses the config entry again.
	 */
	public String getServerCert() {
		return readConfigProperty(serverCertKey);
	}

	public Drawable getSingleBackground() {
		return loadDrawable(SINGLE_BACKGROUND_IMAGE);
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	/**
	 * Looks up the framework status bar dimension by name. Without a context, or when the resource
	 * is not found, it falls back to 48 dp, which is 96 px at ratio 2.0.
	 */
	public int getSystemBarHeight() {
		if (context != null) {
			try {
				Resources resources = context.getResources();
				int resourceId = resources.getIdentifier("status_bar_height",
						"dimen", "android");
				if (resourceId > 0) {
					return resources.getDimensionPixelSize(resourceId);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return dipToPixel(48);
	}

	public Drawable getTWOWORD_BLUE_BG() {
		return loadDrawable(BLUE_BG_IMAGE);
	}

	public Drawable getTWOWORD_DELETE() {
		return loadDrawable(DELETE_BJCA_IMAGE);
	}

	public Drawable getTWOWORD_TBG() {
		return loadDrawable(TIAN_BG_IMAGE);
	}

	public Drawable getTextBackground() {
		return loadDrawable(TEXT_BG_IMAGE);
	}

	/**
	 * Collects each required activity name that the app manifest does not declare, matching full
	 * class names. With ActivityList.activities empty, the result is always empty. Any failure is
	 * printed, and the names gathered up to that point are returned.
	 */
	public ArrayList<String> getUndeclaredActivities() {
		ArrayList<String> unsupportedList = new ArrayList<String>();
		PackageInfo msg = null;
		try {
			msg = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activityInfos = msg.activities;
			String[] needList = ActivityList.activities;
			for (String s : needList) {
				boolean declared = false;
				if (activityInfos != null) {
					for (ActivityInfo activityInfo : activityInfos) {
						if (activityInfo.name.equals(s)) {
							declared = true;
							break;
						}
					}
				}
				if (!declared)
					unsupportedList.add(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unsupportedList;
	}

	/**
	 * Runs the same check against the permissions the manifest requests, which says nothing about
	 * whether they were granted at runtime. On failure it returns whatever was gathered before the
	 * exception.
	 */
	public ArrayList<String> getUnsupportedPermissions() {
		ArrayList<String> unsupportedList = new ArrayList<String>();
		PackageInfo msg = null;
		try {
			msg = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = msg.requestedPermissions;
			String[] needList = PermissionList.permissions;
			for (String s : needList) {
				boolean declared = false;
				if (requestedPermissions != null) {
					for (String req : requestedPermissions) {
						if (req.equals(s)) {
							declared = true;
							break;
						}
					}
				}
				if (!declared)
					unsupportedList.add(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return unsupportedList;
	}

	public boolean isBelow7InchDevice() {
		return screenSizeType <= SCREEN_SIZE_7_INCH;
	}

	/**
	 * Compares pixel counts, so 1080 x 1920 qualifies in either orientation, as does any other
	 * size with at least 2,073,600 pixels.
	 */
	public boolean isFHDScreenRes() {
		return screenWidth * screenHeight >= (1920 * 1080);
	}

	/**
	 * Both ranges are inclusive: 20 to 39 and 200 to 399.
	 */
	public boolean isSignDataType(int dataType) {
		return (dataType >= 20 && dataType <= 39)
				|| (dataType >= 200 && dataType <= 399);
	}

	/**
	 * Adds 1 before truncating, so exact results also go up by one: 30 px at ratio 1.5 is 20 dp,
	 * plus 1, giving 21.
	 */
	public int pixelToDp(int px) {
		return truncateToInt(px / dpToPixelRatio + 1.0f);
	}

	/**
	 * Converts to dp, scales by 0.45, adds 1 and truncates: 160 px at ratio 1.0 gives 72 + 1 = 73.
	 */
	public int pixelToPt(int px) {
		return truncateToInt(px / dpToPixelRatio * PT_RATIO + 1.0f);
	}

	/**
	 * Afterwards the context is null, so anything that reads the archives needs setContext first.
	 */
	public void recycle() {
		clearBuffer();
		context = null;
	}

	/**
	 * Drops the previous reference without recycling its bitmap, unlike clearBuffer.
	 */
	public void setBitmapBuffer(Bitmap buffer) {
		if (bitmapBuffer != null) {
			bitmapBuffer.clear();
		}
		bitmapBuffer = new SoftReference<Bitmap>(buffer);
	}

	/**
	 * Needs a non-null context; runs the same refresh that getInstance runs for an existing
	 * manager.
	 */
	public void setContext(Context context) {
		this.context = context.getApplicationContext();
		refreshScreenMetrics();
		postStatusBarUpdater(context);
	}

	public void setHintSerial(Object eventObject) {
		hintSerial = eventObject;
	}

	/**
	 * The cast rounds toward zero; NaN becomes 0, and values beyond the int range clamp to its
	 * limits.
	 */
	public static final int truncateToInt(float f) {
		return (int) f;
	}

	/**
	 * Static so that StatusBarUpdater can write the height back; returns the value it stored.
	 */
	public static int setStatusBarHeight(ConfigManager manager, int height) {
		manager.statusBarHeight = height;
		return height;
	}

	/**
	 * Values pass through Gb2312Properties for GB2312 decoding. Returns null when the archive
	 * lacks the config entry, when the key is missing, or when reading throws IOException.
	 */
	private String readConfigProperty(String name) {
		String property = null;
		InputStream is = null;
		try {
			byte[] buffer = readZipEntry(dataFileName, CONFIG_FILE);
			if (buffer != null) {
				Gb2312Properties props = new Gb2312Properties();
				is = new ByteArrayInputStream(buffer);
				props.load(is);
				property = props.getProperty(name);
				if (property == null) {
					return null;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return property;
	}

	/**
	 * Computes the diagonal in inches from pixel size over physical dpi on each axis. 1080 x 1920
	 * at 440 dpi gives about 2.45 and 4.36, so roughly 5.0 inches and the 5.5-inch class. 1200 x
	 * 1920 at 224 dpi gives about 10.1 and the 10-inch class. Diagonals from 6.0 through 7.5 map
	 * to the 7-inch class.
	 */
	private void refreshScreenMetrics() {
		try {
			final DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			final double diagonal = Math.sqrt(Math.pow(screenWidth
					/ dm.xdpi, 2)
					+ Math.pow(screenHeight / dm.ydpi, 2));
			setScreenSizeType(diagonal > 7.5 ? SCREEN_SIZE_10_INCH
					: diagonal < 6.0 ? SCREEN_SIZE_5_5_INCH
							: SCREEN_SIZE_7_INCH);
			// Density must be applied here, because the image loaders decode with the options it
			// builds.
			applyDeviceDensity(dm.densityDpi);
			if(context instanceof Activity){
	        	final Window win = ((Activity) context).getWindow();
	        	win.findViewById(android.R.id.content).post(new StatusBarUpdater(this, win));
			}
			// Reached only if every step above succeeded. On an exception, fields set before the
			// failure keep their new values, the rest keep their old ones, and the message is
			// logged when present.
			needsReconfig = false;
		} catch (Exception e) {
			if (e.getMessage() != null) {
				AnySignLogger.w_full(e.getMessage());
			}
		}
	}

	/**
	 * 480 dpi gives ratio 3.0 and flexibleScale about 1.732. The decode options tell BitmapFactory
	 * that archive images are 160-dpi, so on a 320-dpi device a 100 px wide image decodes 200 px
	 * wide.
	 */
	private void applyDeviceDensity(int density) {
		this.deviceDensity = density;
		dpToPixelRatio = density / ((float) BASE_DENSITY);
		flexibleScale = Math.pow(dpToPixelRatio, 0.5);
		final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inDensity = BASE_DENSITY;
		decodeOptions.inScreenDensity = density;
		decodeOptions.inTargetDensity = density;
		this.decodeOptions = decodeOptions;
	}

	/**
	 * Scans the archive entry by entry from the start and returns the first entry whose name
	 * equals the requested one, read in 1024-byte chunks, or null if none matches. Any entry met
	 * before or at the match whose name contains ../ ends the search with an IOException.
	 */
	private byte[] readZipEntry(String root, String name) throws IOException {
		byte[] buffer = null;
		final AssetManager am = context.getAssets();
		final InputStream is = am.open(root);
		final ZipInputStream zis = new ZipInputStream(is);
		byte[] b = new byte[1024];
		ZipEntry ze;
		int len;
		while ((ze = zis.getNextEntry()) != null) {
			String entryFileName = ze.getName();
			if (entryFileName.contains("../")) {
				throw new IOException("unSecurity ZipFile\uff01");
			}
			if (entryFileName.equals(name)) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while ((len = zis.read(b, 0, 1024)) != -1) {
					baos.write(b, 0, len);
				}
				baos.flush();
				buffer = baos.toByteArray();
				break;
			}
		}
		zis.close();
		return buffer;
	}

	/**
	 * Returns the cached drawable while its soft reference is alive; otherwise it unzips the entry
	 * from the main archive and decodes it. Small screens decode with default options, and 10-inch
	 * screens use decodeOptions to scale by density. Returns null when the entry is missing or
	 * reading fails.
	 */
	private Drawable loadDrawable(String imageName) {
		try {
			SoftReference<Drawable> drawableRef = null;
			drawableRef = drawableCache.get(imageName);
			if (drawableRef != null) {
				Drawable drawable = drawableRef.get();
				if (drawable != null) {
					return drawable;
				}
			}
			byte[] buffer = readZipEntry(dataFileName, imageName);
			if (buffer != null) {
				BitmapDrawable drawable = null;
				BitmapFactory.Options decodeOptions = this.decodeOptions;
				if (context != null) {
					if (screenSizeType <= SCREEN_SIZE_7_INCH) {
						drawable = new BitmapDrawable(context.getResources(),
								BitmapFactory.decodeByteArray(buffer, 0,
										buffer.length, null));
					} else {
						drawable = new BitmapDrawable(context.getResources(),
								BitmapFactory.decodeByteArray(buffer, 0,
										buffer.length, decodeOptions));
					}
				} else {
					if (screenSizeType <= SCREEN_SIZE_7_INCH) {
						drawable = new BitmapDrawable(BitmapFactory
								.decodeByteArray(buffer, 0, buffer.length,
										null));
					} else {
						drawable = new BitmapDrawable(BitmapFactory
								.decodeByteArray(buffer, 0, buffer.length,
										decodeOptions));
					}
				}
				// The cache is keyed by entry name alone and shared with loadSecondaryDrawable.
				drawableCache.put(imageName, new SoftReference<Drawable>(
						drawable));
				return drawable;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Metrics are read before the cache exists; refreshScreenMetrics does not touch the cache.
	 */
	private void init() {
		refreshScreenMetrics();
		drawableCache = new HashMap<String, SoftReference<Drawable>>();
	}

	private void setScreenSizeType(int screenSizeType) {
		this.screenSizeType = screenSizeType;
	}

	/**
	 * Posts the status bar measurement to the given Activity's content view, since the stored
	 * context is the application context.
	 */
	private void postStatusBarUpdater(Context context) {
		try {
			if (context instanceof Activity) {
				final Window win = ((Activity) context).getWindow();
				win.findViewById(android.R.id.content).post(new StatusBarUpdater(this, win));
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				AnySignLogger.w_full(e.getMessage());
			}
		}
	}

	/**
	 * Works like loadDrawable but reads from the secondary image archive. Because the cache key is
	 * only the entry name, a name loaded from either archive is served from the cache to both
	 * loaders.
	 */
	private Drawable loadSecondaryDrawable(String imageName) {
		try {
			SoftReference<Drawable> drawableRef = null;
			drawableRef = drawableCache.get(imageName);
			if (drawableRef != null) {
				Drawable drawable = drawableRef.get();
				if (drawable != null) {
					return drawable;
				}
			}
			byte[] buffer = readZipEntry(imageDataFileName, imageName);
			if (buffer != null) {
				BitmapDrawable drawable = null;
				BitmapFactory.Options decodeOptions = this.decodeOptions;
				if (context != null) {
					if (screenSizeType <= SCREEN_SIZE_7_INCH) {
						drawable = new BitmapDrawable(context.getResources(),
								BitmapFactory.decodeByteArray(buffer, 0,
										buffer.length, null));
					} else {
						drawable = new BitmapDrawable(context.getResources(),
								BitmapFactory.decodeByteArray(buffer, 0,
										buffer.length, decodeOptions));
					}
				} else {
					if (screenSizeType <= SCREEN_SIZE_7_INCH) {
						drawable = new BitmapDrawable(BitmapFactory
								.decodeByteArray(buffer, 0, buffer.length,
										null));
					} else {
						drawable = new BitmapDrawable(BitmapFactory
								.decodeByteArray(buffer, 0, buffer.length,
										decodeOptions));
					}
				}
				drawableCache.put(imageName, new SoftReference<Drawable>(
						drawable));
				return drawable;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reuses a cached state list while it is alive; otherwise it caches a new empty one, which
	 * callers fill after seeing it has no current drawable. The cast assumes that key was only
	 * ever stored as a state list.
	 */
	private StateListDrawable getOrCreateStateList(String listName) {
		SoftReference<Drawable> drawableRef;
		drawableRef = drawableCache.get(listName);
		if (drawableRef != null) {
			StateListDrawable stateList = (StateListDrawable) drawableRef
					.get();
			if (stateList != null) {
				return stateList;
			}
		}
		StateListDrawable stateList = new StateListDrawable();
		drawableCache.put(listName, new SoftReference<Drawable>(stateList));
		return stateList;
	}
}
