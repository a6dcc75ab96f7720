package cn.org.bjca.anysign.android.api.exceptions;

import cn.org.bjca.anysign.core.utils.ErrorLogger;

/**
 * The SDK's log, under the tag AnySignLogger.
 */
public class AnySignLogger {
    public static void e(String text) {
        ErrorLogger.StrokeSample.logError(text);
    }

    /**
     * Logs a warning with the place it was called from.
     */
    public static void w_full(String text) {
        ErrorLogger.StrokeSample.logWarnTrace(text);
    }
}
