/*
 * Implements MediaPicker's pick callback for the scan screen. A multi-file pick is reduced to its
 * first file. That file is decoded into a Bitmap and passed to ScanUtil.decodeWithBitmap in photo
 * mode. The screen finishes with RESULT_OK only when the first result has a non-empty original
 * value; every failure returns quietly.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.File;
import java.util.List;

import app.download.picker.MediaPicker;

/**
 * 扫码页拍照后的回调：在照片中识别二维码，识别到时把第一个结果以 SCAN_RESULT 返回并关闭扫码页，否则扫码页保持打开
 */
public class ScanImageCallback implements MediaPicker.PickCallback {
    public final Activity owner;

    /**
     * @param owner the scan screen
     */
    public ScanImageCallback(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onFilesPicked(List<File> fileList) {
        // A null or empty list becomes onFilePicked(null), which returns at once.
        onFilePicked(fileList == null || fileList.isEmpty() ? null : fileList.get(0));
    }

    @Override
    public void onFilePicked(File file) {
        Activity activity = owner;
        if (file == null || activity == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // decodeFile returns null when the file is not a readable image.
        if (bitmap == null) {
            return;
        }
        HmsScan[] result = ScanUtil.decodeWithBitmap(activity, bitmap,
                new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
        // Only the first result is checked; if its value is empty, later results are not tried.
        if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            Intent intent = new Intent();
            // The extra holds the whole first scan object, not only its text.
            intent.putExtra("SCAN_RESULT", result[0]);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
