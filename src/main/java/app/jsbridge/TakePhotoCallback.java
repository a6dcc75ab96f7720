/*
 * Forwards one captured photo file to the owning ChromeClient's uploadMessage, which answers the
 * page's pending file chooser; multi-file results are ignored.
 */
package app.jsbridge;

import app.download.picker.MediaPicker;

import java.io.File;
import java.util.List;

/**
 * 拍照回调：拿到 File 后走 uploadMessage
 */
public class TakePhotoCallback implements MediaPicker.PickCallback {
    public final ChromeClient owner;

    public TakePhotoCallback(ChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onFilePicked(File file) {
        owner.uploadMessage(file);
    }

    @Override
    public void onFilesPicked(List<File> files) {
    }
}
