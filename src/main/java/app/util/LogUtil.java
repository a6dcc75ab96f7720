/*
 * Writes messages to the Android log at debug, info, warning and error levels under one fixed tag.
 * error simply calls e.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具，所有日志使用同一个 tag
 */
public class LogUtil {
    public static final String TAG = "easywork";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }
}
