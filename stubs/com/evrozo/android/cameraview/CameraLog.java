// Stand-in for the camera module's CameraLog (com.evrozo.android.cameraview.CameraLog): debug logging.
package com.evrozo.android.cameraview;

import android.util.Log;

public class CameraLog {
    public static void log(String message) {
        Log.d("CameraView", message);
    }
}
