/*
 * A single shared Gson instance does all conversions. Read methods swallow parse errors, so
 * callers test for null or an empty list.
 */
package cn.org.bjca.signet.coss.impl.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON of the protocol beans. Text that is no JSON of the type gives null (a list: empty).
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        try {
            // A Class cannot carry the element type, so TypeToken builds the List<type> type for
            // Gson.
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            // A null result from Gson also becomes an empty list.
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            return new ArrayList<T>();
        }
    }

    /**
     * Same as fromJsonList.
     */
    public static <T> List<T> toList(String json, Class<T> type) {
        return fromJsonList(json, type);
    }
}
