/*
 * Holds the display measurements and image assets that the signing UI uses across the process. A
 * shared instance from getInstance measures the screen in initDisplayConfig. It then sorts the
 * screen into one of three size classes and prepares BitmapFactory options that scale 160-dpi
 * assets to the device density. Each getInstance or setContext call measures again. Every image
 * getter goes through loadDrawable, which pulls a named entry from a zip in the app assets,
 * decodes it according to the size class and keeps it in a soft-reference cache that clearBuffer
 * empties and reset replaces.
 */
package cn.org.bjca.anysign.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BJCAAnySignConfigManager {
	/**
	 * Shared instance, created lazily by getInstance; being a public field, it can also be read or
	 * replaced directly.
	 */
	public static BJCAAnySignConfigManager instance;
	public double screenDiagonalInches;
	public int screenHeightPixels;
	public int screenWidthPixels;
	/**
	 * Maps zip entry names to decoded drawables; soft references let the runtime reclaim them
	 * under memory pressure, after which loadDrawable decodes the entry again.
	 */
	public HashMap<String, SoftReference<Drawable>> drawableCache;
	public Context context;
	public Context appContext;
	public String extraLabel;
	public Object extraObject;
	public int extraValue;
	public int extraSize;

	public static final int SCREEN_SIZE_5_5_INCH = 0;
	public static final int SCREEN_SIZE_7_INCH = 1;
	public static final int SCREEN_SIZE_10_INCH = 2;

	public boolean reconfigNeeded = false;
	/**
	 * Defaults to the 10-inch class until initDisplayConfig, which the constructor runs, assigns
	 * the measured class; the comparisons elsewhere rely on the constants being ordered 0 < 1 < 2.
	 */
	public int screenSizeClass = SCREEN_SIZE_10_INCH;
	/**
	 * Built by initDisplayConfig and applyDensity to scale images drawn at 160 dpi to the device
	 * density; loadDrawable uses it only for the 10-inch class.
	 */
	public BitmapFactory.Options decodeOptions;
	/**
	 * Device densityDpi divided by 160, e.g. 2.0 on a 320-dpi screen; both dipToPixel overloads
	 * multiply by it.
	 */
	public float dpToPixelRatio = 1.0F;
	public SoftReference<Bitmap> bitmapBuffer;
	public SoftReference<Bitmap> spareBitmapBuffer;
	public static final int DEFAULT_DENSITY_DPI = 160;

	public static final String AA_ROUND_PEN_CAP_FILE = "aa_round_pen_cap.png";
	public static final String SUPER_SIGN_PEN_FILE = "supersign_pen.png";
	public static final String SUPER_SIGN_ACROSS_MI_BG_FILE = "supersign_across_mi_bj.png";
	public static final String DELETE_BTN_FILE = "delete_btn.png";
	public static final String DELETE_BTN_SQUARE_FILE = "delete_btn_square.png";

	public static final String DOUBLE_VIEW_BACK_FILE = "anysignback.png";
	public static final String DOUBLE_VIEW_DELETE_FILE = "delete_double.png";
	public static final String DOUBLE_VIEW_MIZIGE_FILE = "mizige_doubleview.png";
	public static final String ROW_CLEAR_BTN_FILE = "clear_btn.png";

	/**
	 * Truncates toward zero, so 2.9F gives 2 and -2.9F gives -2.
	 */
	public static final int floatToInt(float value) {
		return (int) value;
	}

	/**
	 * Returns value unchanged; the manager argument is not read.
	 */
	public static int passThrough(BJCAAnySignConfigManager manager, int value) {
		return value;
	}

	// Reads the named image from the zipped asset bundle and caches it softly
	private Drawable loadDrawable(String name) {
		try {
			SoftReference<Drawable> cachedRef = this.drawableCache.get(name);
			if (cachedRef != null) {
				Drawable cached = cachedRef.get();
				if (cached != null)
					return cached;
			}
			// On every cache miss the whole asset zip is opened again and scanned from its first
			// entry.
			InputStream input = this.context.getAssets().open("BJCAAnySignSignatureCore.data");
			ZipInputStream zipInput = new ZipInputStream(input);
			// The char literal converts to 1024, so entry data is copied in 1024-byte chunks.
			byte[] buffer = new byte['Ѐ'];
			byte[] data = null;
			// Entries are scanned in order and the scan stops at the first exact name match. If
			// nothing matches, data stays null and null is returned.
			while (true) {
				ZipEntry entry = zipInput.getNextEntry();
				if (entry == null) {
					break;
				}
				if (entry.getName().equals(name)) {
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					while (true) {
						// read returns -1 at the end of the current entry, not at the end of the
						// archive.
						int count = zipInput.read(buffer, 0, buffer.length);
						if (count == -1)
							break;
						output.write(buffer, 0, count);
					}
					output.flush();
					data = output.toByteArray();
					break;
				}
			}
			zipInput.close();
			Drawable drawable;
			if (data != null) {
				BitmapFactory.Options options = this.decodeOptions;
				// The 5.5-inch and 7-inch classes decode without options and keep the asset's
				// native pixel size. The 10-inch class scales by decodeOptions, so a 40-pixel-wide
				// asset becomes 80 pixels at 320 dpi. Without a context, the drawable is built
				// without Resources.
				if (this.context != null)
					if (this.screenSizeClass <= SCREEN_SIZE_7_INCH)
						drawable = new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeByteArray(data, 0, data.length, null));
					else
						drawable = new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeByteArray(data, 0, data.length, options));
				else if (this.screenSizeClass <= SCREEN_SIZE_7_INCH)
					drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length, null));
				else
					drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length, options));
				// Only found entries are cached; a missing entry returns null and is searched for
				// again on the next call.
				this.drawableCache.put(name, new SoftReference<>(drawable));
				return drawable;
			}
			return null;
		} catch (IOException e) {
			// IO failures, including a missing asset, are printed and become a null result.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Needs a non-null context, because it asks the context for the window service; it refreshes
	 * the size, size class, density ratio and decode options in one pass.
	 */
	private void initDisplayConfig() {
		// 获取窗口管理器处理的显示信息，以及屏幕的宽、高
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		this.screenWidthPixels = metrics.widthPixels;
		this.screenHeightPixels = metrics.heightPixels;
		// Physical diagonal, from the pixel counts divided by the reported dpi on each axis.
		double measuredInches = Math.sqrt(Math.pow(this.screenWidthPixels / metrics.xdpi, 2.0D) + Math.pow(this.screenHeightPixels / metrics.ydpi, 2.0D));
		// When the reported dpi looks implausibly low, estimate the diagonal from the density bucket instead
		double diagonalInches;
		// Example: a 1280x800 screen in the 160-dpi bucket that reports xdpi 100 fails the 120
		// check, so the diagonal becomes sqrt(8² + 5²) ≈ 9.43 inches and the device falls in the
		// 10-inch class. Buckets other than these five always use the measured value.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			if ((metrics.xdpi < 120.0F) || (metrics.ydpi < 120.0F))
				diagonalInches = Math.sqrt(Math.pow(this.screenWidthPixels / 160.0D, 2.0D) + Math.pow(this.screenHeightPixels / 160.0D, 2.0D));
			else
				diagonalInches = measuredInches;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			if ((metrics.xdpi < 160.0F) || (metrics.ydpi < 160.0F))
				diagonalInches = Math.sqrt(Math.pow(this.screenWidthPixels / 240.0D, 2.0D) + Math.pow(this.screenHeightPixels / 240.0D, 2.0D));
			else
				diagonalInches = measuredInches;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			if ((metrics.xdpi < 240.0F) || (metrics.ydpi < 240.0F))
				diagonalInches = Math.sqrt(Math.pow(this.screenWidthPixels / 320.0D, 2.0D) + Math.pow(this.screenHeightPixels / 320.0D, 2.0D));
			else
				diagonalInches = measuredInches;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			if ((metrics.xdpi < 320.0F) || (metrics.ydpi < 320.0F))
				diagonalInches = Math.sqrt(Math.pow(this.screenWidthPixels / 480.0D, 2.0D) + Math.pow(this.screenHeightPixels / 480.0D, 2.0D));
			else
				diagonalInches = measuredInches;
		} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			if ((metrics.xdpi < 480.0F) || (metrics.ydpi < 480.0F))
				diagonalInches = Math.sqrt(Math.pow(this.screenWidthPixels / 640.0D, 2.0D) + Math.pow(this.screenHeightPixels / 640.0D, 2.0D));
			else
				diagonalInches = measuredInches;
		} else {
			diagonalInches = measuredInches;
		}
		// Two specific models are pinned to the 7-inch class whatever their measurement.
		// Otherwise, above 7.5 inches is the 10-inch class, below 6.0 is the 5.5-inch class, and
		// 6.0 to 7.5 inclusive is the 7-inch class.
		if (("GIONEE GN5007".equals(Build.MODEL)) || ("GIONEE GN5007L".equals(Build.MODEL)))
			this.screenSizeClass = SCREEN_SIZE_7_INCH;
		else if (diagonalInches > 7.5D)
			this.screenSizeClass = SCREEN_SIZE_10_INCH;
		else if (diagonalInches < 6.0D)
			this.screenSizeClass = SCREEN_SIZE_5_5_INCH;
		else
			this.screenSizeClass = SCREEN_SIZE_7_INCH;

		int densityDpi = metrics.densityDpi;
		// Float division keeps the fraction, e.g. 240 dpi gives 1.5.
		this.dpToPixelRatio = (densityDpi / 160.0F);
		Math.pow(this.dpToPixelRatio, 0.5D);
		this.decodeOptions = new BitmapFactory.Options();
		this.decodeOptions.inDensity = DEFAULT_DENSITY_DPI;
		this.decodeOptions.inScreenDensity = densityDpi;
		this.decodeOptions.inTargetDensity = densityDpi;

		// The constructor, getInstance and setContext all store the application context, so this
		// branch runs only when the public field is assigned an Activity directly.
		if ((this.context instanceof Activity)) {
			Window window = ((Activity) this.context).getWindow();
			// Posting to the content view delays the runnable until that view's message queue
			// processes it.
			window.findViewById(android.R.id.content).post(new VisibleFrameRunnable(this, window));
		}
		this.reconfigNeeded = false;
	}

	/**
	 * Repeats only the density part of initDisplayConfig; the size class and screen dimensions
	 * stay as they were.
	 */
	private void applyDensity(int newDensityDpi) {
		this.dpToPixelRatio = (newDensityDpi / 160.0F);
		Math.pow(this.dpToPixelRatio, 0.5D);
		this.decodeOptions = new BitmapFactory.Options();
		this.decodeOptions.inDensity = DEFAULT_DENSITY_DPI;
		this.decodeOptions.inScreenDensity = newDensityDpi;
		this.decodeOptions.inTargetDensity = newDensityDpi;
	}

	/**
	 * Same first-match zip scan as loadDrawable, but for any asset file, without caching, and
	 * passing IO errors to the caller; returns null when no entry matches.
	 */
	private byte[] loadData(String assetFilename, String entryName) throws IOException {
		InputStream input = this.context.getAssets().open(assetFilename);
		ZipInputStream zipInput = new ZipInputStream(input);
		byte[] buffer = new byte['Ѐ'];
		byte[] data = null;
		while (true) {
			ZipEntry entry = zipInput.getNextEntry();
			if (entry == null) {
				break;
			}
			if (entry.getName().equals(entryName)) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				while (true) {
					int count = zipInput.read(buffer, 0, buffer.length);
					if (count == -1)
						break;
					output.write(buffer, 0, count);
				}
				output.flush();
				data = output.toByteArray();
				break;
			}
		}
		zipInput.close();
		return data;
	}

	/**
	 * Measures the display before replacing the cache, so drawables decoded under the old options
	 * are dropped.
	 */
	private void reset() {
		initDisplayConfig();
		this.drawableCache = new HashMap<>();
	}

	private void setScreenSizeClass(int screenSizeClass) {
		this.screenSizeClass = screenSizeClass;
	}

	/**
	 * The first call must pass a non-null context, because the constructor dereferences it. Later
	 * calls may pass null to keep the stored context, but every call measures again and so needs a
	 * stored context, which recycle clears.
	 */
	public static BJCAAnySignConfigManager getInstance(Context context) {
		if (instance == null)
			synchronized (BJCAAnySignConfigManager.class) {
				if (instance == null)
					instance = new BJCAAnySignConfigManager(context);
			}
		if (context != null)
			instance.context = context.getApplicationContext();
		instance.initDisplayConfig();
		return instance;
	}

	/**
	 * Keeps the application context rather than the caller's, then measures the display before
	 * creating the empty cache.
	 */
	public BJCAAnySignConfigManager(Context context) {
		this.context = context.getApplicationContext();
		this.initDisplayConfig();
		this.drawableCache = new HashMap<>();
	}

	public void checkNeedReConfig() {

	}

	/**
	 * Empties the drawable cache and recycles the stored bitmap if it is still reachable; the
	 * reference field is set to null only in that case.
	 */
	public void clearBuffer() {
		if (this.drawableCache != null)
			this.drawableCache.clear();
		if (this.bitmapBuffer != null) {
			Bitmap bitmap = this.bitmapBuffer.get();
			if (bitmap != null) {
				bitmap.recycle();
				this.bitmapBuffer = null;
			}
		}
	}

	/**
	 * Exact scaling, e.g. 10 dp at ratio 1.5 gives 15.0.
	 */
	public float dipToPixel(float dp) {
		return dp * this.dpToPixelRatio;
	}

	public int dipToPixel(int dp) {
		// Adding 0.5 before truncating rounds non-negative results, e.g. 3 dp at ratio 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dp * this.dpToPixelRatio + 0.5F);
	}

	/**
	 * 获取圆笔
	 */
	public Drawable getAARoundPenCap() {
		return loadDrawable(AA_ROUND_PEN_CAP_FILE);
	}

	public Drawable getDoubleViewBack() {
		return loadDrawable(DOUBLE_VIEW_BACK_FILE);
	}

	public Drawable getDoubleViewDelete() {
		return loadDrawable(DOUBLE_VIEW_DELETE_FILE);
	}

	public Drawable getDoubleViewMizige() {
		return loadDrawable(DOUBLE_VIEW_MIZIGE_FILE);
	}

	public float getDpToPixalRatio() {
		return this.dpToPixelRatio;
	}

	/**
	 * On the 5.5-inch and 7-inch classes the size passes through unchanged; on the 10-inch class
	 * it is treated as dp and scaled with rounding.
	 */
	public int getFitPxSize(int pxSize) {
		if (this.screenSizeClass <= SCREEN_SIZE_7_INCH) {
			return pxSize;
		}
		return dipToPixel(pxSize);
	}

	public Drawable getRowClearBtn() {
		return loadDrawable(ROW_CLEAR_BTN_FILE);
	}

	public int getScreenHeightPixals() {
		return this.screenHeightPixels;
	}

	public int getScreenWidthPixals() {
		return this.screenWidthPixels;
	}

	public Drawable getSuperSignAcrossMiBackground() {
		return loadDrawable(SUPER_SIGN_ACROSS_MI_BG_FILE);
	}

	public Drawable getSuperSignDeleteSigned() {
		return loadDrawable(DELETE_BTN_FILE);
	}

	public Drawable getSuperSignDeleteSquareSigned() {
		return loadDrawable(DELETE_BTN_SQUARE_FILE);
	}

	public Drawable getSuperSignPen() {
		return loadDrawable(SUPER_SIGN_PEN_FILE);
	}

	/**
	 * True for both the 5.5-inch and 7-inch classes.
	 */
	public boolean isBelow7InchDevice() {
		return this.screenSizeClass <= SCREEN_SIZE_7_INCH;
	}

	/**
	 * Afterwards, image loading and measuring need a context again, from setContext or from
	 * getInstance with a non-null argument.
	 */
	public void recycle() {
		clearBuffer();
		this.context = null;
	}

	/**
	 * Clearing the old reference drops it without recycling its bitmap, unlike clearBuffer.
	 */
	public void setBitmapBuffer(Bitmap bitmap) {
		if (this.bitmapBuffer != null)
			this.bitmapBuffer.clear();
		this.bitmapBuffer = new SoftReference<>(bitmap);
	}

	/**
	 * Measures again but keeps the drawable cache, so drawables decoded under the previous options
	 * stay cached.
	 */
	public void setContext(Context context) {
		this.context = context.getApplicationContext();
		initDisplayConfig();
	}

	public void setHintSerial(Object object) {

	}
}
