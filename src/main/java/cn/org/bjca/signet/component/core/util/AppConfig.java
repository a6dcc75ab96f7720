package cn.org.bjca.signet.component.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The component's settings (APP_ID, SERV_URL: the signing server's base address) and the values
 * it keeps per app (APP_POLICY_&lt;appId&gt;), in one preferences file. The integrating app puts
 * APP_ID and SERV_URL before the first call.
 */
public class AppConfig {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("signet_app_config", Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getValue(context, key);
    }

    public static String get(Context context, String key) {
        return getValue(context, key);
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
