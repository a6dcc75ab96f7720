/*
 * Launches photo capture or album picking and post-processes the captured image. One lazily
 * created instance owns a fixed temporary JPEG path in the app cache, and launchCameraActivity
 * hands that path to CameraActivity. loadProcessedBitmap later decodes the file, downsamples it,
 * fits it to the static pending PhotoObj, optionally makes it monochrome and then deletes the
 * file. The pending PhotoObj is static, process-wide state; while it is null, loadProcessedBitmap
 * skips all post-processing.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.org.bjca.anysign.android.api.plugin.CameraActivity;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;

import java.io.File;

public final class CameraHelper {

    /**
     * Chooser rows (take photo, choose from album, cancel); their order must match the ITEM_
     * constants in CameraChooserListener.
     */
    public static final String[] menuItems = new String[] {"拍照", "从相册选择", "取消"};

    public static String preferenceKeyUseFont = "PREFERENCE_KEY_USE_FOUNT";

    public static CameraHelper instance;
    public String tempFilePath;
    public static PhotoObj pendingPhoto;

    public CameraHelper(Context context) {
        tempFilePath = Environment.getDownloadCacheDirectory() + "/bjca_camera_tmp.jpg";
        tempFilePath = context.getCacheDir() + "/bjca_camera_tmp.jpg";
    }

    /**
     * The first caller's context fixes the temp path; contexts passed on later calls are ignored.
     */
    public static CameraHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CameraHelper(context);
        }
        return instance;
    }

    private void launchCamera(Activity activity, int requestCode) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(tempFilePath);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(camera, requestCode);
    }

    private void showChooser(Activity activity, int requestCode, Intent chooser) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(menuItems, new CameraChooserListener(this, chooser, activity, requestCode))
                .show();

        // The back key dismisses the dialog but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void setPendingPhoto(PhotoObj p) {
        // Quality is clamped into 0..100 on the caller's own object, so 150 becomes 100 and -5
        // becomes 0; a null argument leaves the current pending photo in place.
        if (p != null) {
            if(p.quality>100)
                p.quality=100;
            if(p.quality<0)
                p.quality=0;
            pendingPhoto = p;
        }
    }

    public static PhotoObj getPendingPhoto() {
        return pendingPhoto;
    }

    public static void launchGallery(Activity activity, int requestCode, Intent intent) {
        intent.putExtra("BUNDLE_OPER_TYPE", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With no cameras the loop never runs and the result is false.
     */
    public static boolean hasFrontCamera() {
        int numCameras = android.hardware.Camera.getNumberOfCameras();
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < numCameras; i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the file is missing or cannot be deleted, which makes loadProcessedBitmap
     * return null even after a good decode.
     */
    private boolean deleteTempFile() {
        File file = new File(tempFilePath);
        return file.delete();
    }

    /**
     * do post-process if necessary
     */
    public final Bitmap loadProcessedBitmap() {
        Bitmap bitmap = BitmapFactory.decodeFile(tempFilePath);
        if (pendingPhoto == null) {
            return deleteTempFile() ? bitmap : null;
        }
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tempFilePath, bfo);

        // Halves while half the current width still exceeds the target: 4000 px with widthPx 900
        // goes to 2000, then 1000, and stops because 500 is not above 900, so inSampleSize is 4.
        int scale = 1, decodeWidth = bfo.outWidth;
        while (true) {
            if (decodeWidth/2 > pendingPhoto.widthPx) {
                decodeWidth /= 2;
                scale <<= 1;
            }
            else break;
        }
        bfo.inJustDecodeBounds = false;
        bfo.inDither = false;
        bfo.inSampleSize = scale;
        bfo.inScaled = false;
        bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(tempFilePath, bfo);

        final int width = pendingPhoto.widthPx;
        final int height = pendingPhoto.heightPx;
        // Rescales only when both sides differ from the target, using the smaller ratio so the
        // image fits and keeps its aspect: 1000x750 into 800x800 gives ratios 0.8 and about 1.07,
        // so the result is 800x600.
        if (width != bitmap.getWidth() && height != bitmap.getHeight()) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            float biWidth = width / (float) bw;
            float biHeight = height / (float) bh;
            float resizeScale = biWidth < biHeight ? biWidth : biHeight;
            Bitmap toUse = Bitmap.createScaledBitmap(bitmap, (int) (bw * resizeScale), (int) (bh * resizeScale), true);
            bitmap.recycle();
            bitmap = toUse;
        }

        Bitmap output = bitmap;
        MonoBitmapFilter mbf = new MonoBitmapFilter(bitmap);
        if (pendingPhoto.monoPic) {
            output = mbf.toMonochrome();
        }

        return deleteTempFile() ? output : null;
    }

    /**
     * Installs a default PhotoObj when none is pending so that loadProcessedBitmap takes its
     * post-processing path; the result comes back with request code 0.
     */
    public final void launchCameraActivity(Activity activity) {
        Intent launch = new Intent();
        launch.setClass(activity, CameraActivity.class);
        launch.putExtra("output", tempFilePath);
        if (pendingPhoto == null) {
            setPendingPhoto(new PhotoObj());
        }
        launch.putExtra("BUNDLE_OPER_TYPE", 1);
        activity.startActivityForResult(launch, 0);
    }

    public static void clearPendingPhoto() {
        pendingPhoto = null;
    }

}
