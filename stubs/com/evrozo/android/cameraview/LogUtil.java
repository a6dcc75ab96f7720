// Stand-in for the camera module's LogUtil (com.evrozo.android.cameraview.LogUtil): error logging.
package com.evrozo.android.cameraview;

import android.util.Log;

public class LogUtil {
    public static void e(String message) {
        Log.e("CameraView", message);
    }
}
