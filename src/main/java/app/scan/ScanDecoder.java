/*
 * Main-thread Handler that ties CameraController shots to the screen's recognizer.
 * startZoomPreview zooms, then after a delay takes a JPEG, saves it to the cache directory and
 * passes its path to recognizeImage. The reply comes back through handleMessage. release sets
 * released and drops queued posts, and both callbacks check that flag because a picture callback
 * already in flight is not in this queue.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.fensato.easyworkapp.ui.hmsscan.CommonActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照识别的驱动：startZoomPreview 按缩放比拍一张照片交给页面识别；识别结果（what 0，obj 为文本）
 * 非空时以 SCAN_RESULT 返回给调用方并关闭页面，为空时恢复预览以便重拍
 */
public class ScanDecoder extends Handler {
    public final CommonActivity activity;
    public final CameraController cameraController;
    public final int decodeMode;
    public final ViewModel viewModel;
    public final int scanType;
    public boolean released;

    public ScanDecoder(CommonActivity activity, CameraController cameraController, int decodeMode,
                       ViewModel viewModel, int scanType) {
        // The main looper lets handleMessage finish the activity and restart the camera from the
        // UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraController = cameraController;
        this.decodeMode = decodeMode;
        this.viewModel = viewModel;
        this.scanType = scanType;
    }

    /**
     * Zooms to the ratio and, after delayMillis, takes the picture that is recognized.
     */
    public void startZoomPreview(double zoom, int delayMillis) {
        cameraController.setZoom(zoom);
        // The delayed runnable sits in this handler's queue, so release cancels it if it has not
        // fired yet.
        postDelayed(() -> cameraController.takePicture((data, camera) -> {
            if (released) {
                return;
            }
            // Each shot gets its own file, named scan_ followed by the current milliseconds and
            // .jpg, in the cache directory.
            File file = new File(activity.getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                e.printStackTrace();
                // Taking a picture stops the preview, so a failed save restarts it for another
                // attempt.
                cameraController.startPreview();
                return;
            }
            activity.recognizeImage(file.getAbsolutePath());
        }), delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (released || msg.what != 0) {
            return;
        }
        String result = (String) msg.obj;
        if (TextUtils.isEmpty(result)) {
            // Null or empty text means nothing was read: the preview restarts and the screen stays
            // open.
            cameraController.startPreview();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void release() {
        released = true;
        removeCallbacksAndMessages(null);
    }
}
