/*
 * Dispatches a media request from a list of choices. With one choice, the flags decide which
 * picker runs. With several, a dialog of labels is shown and the tapped index selects the choice
 * string. Every call passes the same trailing arguments: tag, false, false, true, params and
 * callback.
 */
package app.jsbridge;

import android.app.AlertDialog;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;

import org.json.JSONObject;

/**
 * 只有一个选项时直接分发，多个选项时弹 AlertDialog 后分发
 */
public class MultiChoiceRunnable implements Runnable {
    public final WebJsBridge host;
    public final List choices;
    public final boolean fileMode;
    public final String tag;
    public final JSONObject params;
    public final CallBackFunction callback;
    public final boolean albumMode;
    public final boolean cameraMode;
    public final String[] labels;

    public MultiChoiceRunnable(WebJsBridge host, List choices, boolean fileMode, String tag,
                               JSONObject params, CallBackFunction callback,
                               boolean albumMode, boolean cameraMode, String[] labels) {
        this.host = host;
        this.choices = choices;
        this.fileMode = fileMode;
        this.tag = tag;
        this.params = params;
        this.callback = callback;
        this.albumMode = albumMode;
        this.cameraMode = cameraMode;
        this.labels = labels;
    }

    @Override
    public void run() {
        // An empty list matches neither branch, so nothing runs and the callback is never called.
        if (choices.size() == 1) {
            // With one choice, the flags rather than the choice string decide. fileMode is checked
            // first, then albumMode, then cameraMode; if none is set, nothing is called.
            if (fileMode) {
                WebJsBridge.pickFileWithAcceptOn(
                        host,
                        tag, false, false, true, params, callback);
            } else if (albumMode) {
                WebJsBridge.pickImageOn(host,
                        tag, false, false, true, params, callback);
            } else if (cameraMode) {
                WebJsBridge.takePhotoOn(
                        host,
                        tag, false, false, true, params, callback);
            }
        } else if (choices.size() > 1) {
            new AlertDialog.Builder(WebJsBridge.getContext(host))
                    .setItems(labels, (dialog, which) -> {
                        dialog.dismiss();
                        String v = (String) choices.get(which);
                        if (v.equals("album")) {
                            WebJsBridge.pickImageOn(host,
                                    tag, false, false, true, params, callback);
                        } else if (v.equals("camera")) {
                            WebJsBridge.takePhotoOn(
                                    host,
                                    tag, false, false, true, params, callback);
                        } else if (v.equals("file")) {
                            WebJsBridge.pickFileWithAcceptOn(
                                    host,
                                    tag, false, false, true, params, callback);
                        }
                    })
                    .show();
        }
    }
}
