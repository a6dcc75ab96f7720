/*
 * All keys share one private preferences file named "coss_prefs", and every read falls back to the
 * given default. put picks the typed setter from the value's runtime class.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's plain settings (policies, pending flags, certificate states).
 */
public class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        // The application context is used whatever context the caller passes.
        return context.getApplicationContext().getSharedPreferences("coss_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    /**
     * Stores a String, Boolean or Integer under key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Anything other than Boolean or Integer, null included, is stored as String.valueOf text,
        // so null becomes "null" and a Long is read back only through getString.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else
            editor.putString(key, String.valueOf(value));
        // apply writes to disk in the background; a read right after already sees the new value.
        editor.apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
