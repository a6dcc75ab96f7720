package app.jsbridge;

import android.app.AlertDialog;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showChooser dialog 的 Runnable；
 * 既不只允许相机也不只允许相册时弹出 AlertDialog
 */
public class ChooserDialogRunnable implements Runnable {
    public final WebJsBridge host;
    public final boolean isAlbum;
    public final boolean isCamera;
    public final String originalData;
    public final CallBackFunction callback;

    public ChooserDialogRunnable(WebJsBridge host,
                                 boolean isAlbum, boolean isCamera,
                                 String originalData,
                                 CallBackFunction callback) {
        this.host = host;
        this.isAlbum = isAlbum;
        this.isCamera = isCamera;
        this.originalData = originalData;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog is skipped only when exactly one flag is true. Both true or both false fall
        // through to the dialog.
        if (isAlbum && !isCamera) {
            // Every path in this class passes true, false as the trailing pair. The Response and
            // Multi variants differ only in these two values.
            WebJsBridge.pickImageOn(
                    host,
                    originalData, true, false, callback);
        } else if (!isAlbum && isCamera) {
            WebJsBridge.takePhotoOn(
                    host,
                    originalData, true, false, callback);
        } else {
            // Item order matters: index 0 goes to takePhotoOn and any other index goes to
            // pickImageOn.
            String[] cameraList = {"拍照", "选图"};
            new AlertDialog.Builder(WebJsBridge.getContext(host))
                    .setItems(cameraList, (dialog, which) -> {
                        // The dialog closes before the picker starts, so it does not stay over the
                        // picker screen.
                        dialog.dismiss();
                        if (which == 0) {
                            WebJsBridge.takePhotoOn(
                                    host,
                                    originalData, true, false, callback);
                        } else {
                            WebJsBridge.pickImageOn(
                                    host,
                                    originalData, true, false, callback);
                        }
                    })
                    .show();
        }
    }
}
