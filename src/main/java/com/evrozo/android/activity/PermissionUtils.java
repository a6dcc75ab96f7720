/*
 * Static helpers for runtime permissions: requestPermission shows the system prompt only on API 23
 * and above, and only when the permission is not already granted. hasCameraPermission reports
 * whether the camera permission is held.
 */
package com.evrozo.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils  {
    /**
     * 请求权限
     *
     * @param permission  请求的权限
     * @param requestCode 请求码
     */
    public static void requestPermission(final Activity activity, String permission,
                                         int requestCode) {
        // Below API 23, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {//Android 6.0 before
            return;
        }
        // Returning early here means no permission-result callback arrives for requestCode when
        // the permission is already held.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ActivityCompat.requestPermissions(activity,
                new String[] { permission },
                requestCode);
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
