/*
 * Checks text for null or zero length, and the opposite.
 */
package app.util;

/**
 * 字符串判空工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
