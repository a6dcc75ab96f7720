/*
 * Stores values in one private preferences file. The type of the value or default picks the getter
 * or setter; setParam and getParam are the same as put and get. It also keeps search histories per
 * integer type as JSON string lists made by Gson. The key is HISTORY_KEY plus the type, so type 2
 * uses "search_history_2". Writes use apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具：按默认值的类型存取参数，并按类型保存搜索历史
 */
public class SpUtils {
    public static final String FILE_NAME = "sp_utils";
    public static final String HISTORY_KEY = "search_history_";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long; any other value is stored as its text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and every other type go here as text. A Double 1.5 is stored as "1.5", and a
            // null value as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value of the default's type; the default when nothing is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type reads the entry as a String. A Double default of 1.5 returns
        // the stored text, or "1.5" when nothing is stored. A null default returns null when
        // nothing is stored.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static void setParam(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    /**
     * The saved searches of one screen (type), oldest first.
     */
    public static List<String> getHistoryList(Context context, int type) {
        // A missing key gives null here, and then an empty new list.
        String json = prefs(context).getString(HISTORY_KEY + type, null);
        List<String> list = json == null ? null
                : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Appends the text to the type's history unless it is already there.
     */
    public static void saveHistory(Context context, int type, String text) {
        List<String> list = getHistoryList(context, type);
        // Matching uses equals, so text already present is neither moved nor written again.
        if (!list.contains(text)) {
            list.add(text);
            prefs(context).edit().putString(HISTORY_KEY + type, new Gson().toJson(list)).apply();
        }
    }

    public static void clearHistory(Context context, int type) {
        // Removing the key makes getHistoryList return an empty list for this type.
        prefs(context).edit().remove(HISTORY_KEY + type).apply();
    }
}
