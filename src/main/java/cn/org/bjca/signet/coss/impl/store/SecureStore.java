package cn.org.bjca.signet.coss.impl.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.signet.coss.impl.exception.FlowException;

import java.util.HashMap;
import java.util.Map;

/**
 * Key material and certificates per user and app, in the app's private preferences. An entry is
 * named msspId + "|" + appId + name, where name is one of "_KEY_ID", "_SM2_SIGN_CERT", ...
 */
public class SecureStore {

    public final SharedPreferences prefs;

    protected SecureStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("coss_secure_store", Context.MODE_PRIVATE);
    }

    public static SecureStore getInstance(Context context) {
        return new SecureStore(context);
    }

    public String get(String msspId, String appId, String name) {
        return prefs.getString(msspId + "|" + appId + name, null);
    }

    public String getValue(String msspId, String appId, String name) {
        return get(msspId, appId, name);
    }

    public void put(String msspId, String appId, String name, String value) throws FlowException {
        if (!prefs.edit().putString(msspId + "|" + appId + name, value).commit())
            throw new FlowException("本地存储写入失败");
    }

    public void putValue(String msspId, String appId, String name, String value) throws FlowException {
        put(msspId, appId, name, value);
    }

    /**
     * Removes every entry of this user and app.
     */
    public void clear(String msspId, String appId) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet())
            if (key.startsWith(msspId + "|" + appId + "_"))
                editor.remove(key);
        editor.commit();
    }

    /**
     * The users of this app that hold a key: msspId to the stored user name.
     */
    public HashMap<String, String> users(String appId) {
        HashMap<String, String> users = new HashMap<>();
        String suffix = "|" + appId + "_KEY_ID";
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().endsWith(suffix)) {
                String msspId = e.getKey().substring(0, e.getKey().length() - suffix.length());
                String name = get(msspId, appId, "_USER_NAME");
                users.put(msspId, name == null ? "" : name);
            }
        }
        return users;
    }
}
