package cn.org.bjca.identifycore.c;

import com.google.gson.Gson;

/**
 * Reads JSON into the SDK's parameter classes, matching keys to field names.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
