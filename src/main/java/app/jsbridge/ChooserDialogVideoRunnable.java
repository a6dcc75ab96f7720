package app.jsbridge;

import android.app.AlertDialog;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * showChooser dialog 的 Runnable（以 false, true 调用）
 */
public class ChooserDialogVideoRunnable implements Runnable {
    public final WebJsBridge host;
    public final boolean justCamera;
    public final boolean justGallery;
    public final String callback_open_list_file_or_camera;
    public final CallBackFunction callback;

    public ChooserDialogVideoRunnable(WebJsBridge host,
                                      boolean justCamera, boolean justGallery,
                                      String callback_open_list_file_or_camera,
                                      CallBackFunction callback) {
        this.host = host;
        this.justCamera = justCamera;
        this.justGallery = justGallery;
        this.callback_open_list_file_or_camera = callback_open_list_file_or_camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (justCamera && !justGallery) {
            WebJsBridge.pickImageOn(
                    host,
                    callback_open_list_file_or_camera, false, true, callback);
        } else if (!justCamera && justGallery) {
            WebJsBridge.takePhotoOn(
                    host,
                    callback_open_list_file_or_camera, false, true, callback);
        } else {
            String[] cameraList = {"拍照", "选图"};
            new AlertDialog.Builder(WebJsBridge.getContext(host))
                    .setItems(cameraList, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == 0) {
                            WebJsBridge.takePhotoOn(
                                    host,
                                    callback_open_list_file_or_camera, false, true, callback);
                        } else {
                            WebJsBridge.pickImageOn(
                                    host,
                                    callback_open_list_file_or_camera, false, true, callback);
                        }
                    })
                    .show();
        }
    }
}
