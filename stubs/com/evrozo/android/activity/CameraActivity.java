// Stand-in for the OCR camera module's screen (com.evrozo.android.activity.CameraActivity), which subclasses shape
// through getLayoutId, the finder hooks and the event hooks. It reads the CameraController from its intent (under
// the class's simple name), shows the subclass's layout with the camera view over it, and sets up the finder. The
// camera is a device that isn't rebuilt: it takes no photo and delivers no frames, so takeBitmap and smallBitmap
// stay empty until a subclass sets them.
package com.evrozo.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.evrozo.android.cameraview.CameraOverlay;
import com.evrozo.android.cameraview.CameraView;
import com.idcard.TengineID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ocr.camera.core.CameraController;
import ocr.camera.core.CameraResult;

public abstract class CameraActivity extends Activity {
    public enum ImageFormat {png, jpeg}

    /** The camera in use; closing releases it (this stand-in opens none). */
    public static class CameraHelper {
        private boolean open = true;

        public void close() {
            open = false;
        }
    }

    protected CameraController controller;
    protected TengineID tengineId = TengineID.TIDCARD2;
    protected CameraView cameraView;
    protected CameraHelper cameraHelper = new CameraHelper();
    protected Dialog dialog;
    protected Bitmap takeBitmap;
    protected Bitmap smallBitmap;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object c = getIntent().getSerializableExtra(CameraController.class.getSimpleName());
        if (c instanceof CameraController) {
            controller = (CameraController) c;
            if (controller.getTengineId() != null) tengineId = controller.getTengineId();
            if (controller.getImageSavePath() == null) {
                File dir = getExternalFilesDir("ocr");
                controller.setImageSavePath((dir != null ? dir : getFilesDir()).getAbsolutePath());
            }
        }
        setContentView(getLayoutId());
        cameraView = new CameraView(this);
        addContentView(cameraView, new ViewGroup.LayoutParams(-1, -1));
        initFinderView();
    }

    public void initFinderView() {
        adjustFinderRect(applyTipText(cameraView.getFinderView()));
    }

    public CameraOverlay applyTipText(CameraOverlay finderView) {
        return finderView;
    }

    public CameraOverlay adjustFinderRect(CameraOverlay finderView) {
        return finderView;
    }

    /** Returns true when the subclass has dealt with the event. */
    public boolean handleCameraEvent(CameraController.CameraEvent event) {
        return false;
    }

    public boolean finishWithResult(CameraController.CameraEvent event, CameraResult result) {
        Intent data = new Intent();
        data.putExtra("info", result);
        setResult(controller != null ? controller.getResultCode() : RESULT_OK, data);
        cameraHelper.close();
        finish();
        return true;
    }

    public Point getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** Saves the bitmap as files/&lt;name&gt;.png (or .jpeg); false when it can't be written. */
    public boolean saveBitmap(Context context, Bitmap bitmap, String name, ImageFormat format, int quality) {
        File file = new File(context.getFilesDir(), name + "." + format.name());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format == ImageFormat.png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
