/*
 * Runnable that chooses between the photo and image-picking paths of WebJsBridge. It always passes
 * false, true as the trailing pair of arguments, where ChooserDialogResponseRunnable passes false,
 * false. Album alone goes straight to pickImageOn and camera alone goes straight to takePhotoOn.
 * Both flags set, or neither, shows a two-item dialog that routes the user's choice to one of the
 * two.
 */
package app.jsbridge;

import android.app.AlertDialog;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showChooser dialog 的 Runnable（以 false, true 调用）
 */
public class ChooserDialogMultiRunnable implements Runnable {
    public final WebJsBridge host;
    /**
     * Together with isCamera, this decides whether the dialog is shown at all.
     */
    public final boolean isAlbum;
    public final boolean isCamera;
    /**
     * Passed unchanged to whichever picker runs.
     */
    public final String originalData;
    /**
     * Passed unchanged to whichever picker runs.
     */
    public final CallBackFunction callback;

    public ChooserDialogMultiRunnable(WebJsBridge host,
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
        // The dialog is skipped only when exactly one of the two flags is true.
        if (isAlbum && !isCamera) {
            WebJsBridge.pickImageOn(
                    host,
                    originalData, false, true, callback);
        } else if (!isAlbum && isCamera) {
            WebJsBridge.takePhotoOn(
                    host,
                    originalData, false, true, callback);
        } else {
            // The item order is what the handler below relies on: index 0 is the camera, and any
            // other index is the album.
            String[] cameraList = {"拍照", "选图"};
            new AlertDialog.Builder(WebJsBridge.getContext(host))
                    .setItems(cameraList, (dialog, which) -> {
                        // The dialog closes before the picker starts.
                        dialog.dismiss();
                        if (which == 0) {
                            WebJsBridge.takePhotoOn(
                                    host,
                                    originalData, false, true, callback);
                        } else {
                            WebJsBridge.pickImageOn(
                                    host,
                                    originalData, false, true, callback);
                        }
                    })
                    .show();
        }
    }
}
