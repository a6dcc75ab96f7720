/*
 * Holds one shared Gson that reads and writes only fields marked with @Expose and leaves HTML
 * characters unescaped. getInstance builds it on first use, and both conversion methods go through
 * that static Gson.
 */
package cn.org.bjca.anysign.android.api.core.core.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

    public static GsonUtil instance = null;
    public static Gson gson ;

    public GsonUtil() {
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create();
    }

    public final static GsonUtil getInstance() {
        synchronized (GsonUtil.class) {
            if (instance == null) {
                instance = new GsonUtil();
            }
        }
        return instance;
    }

    public final String getJsonStr(Object object, Type type) {
       return gson.toJson(object, type);
     }

    public final Object parseJsonStr(String json, Type type){
       return gson.fromJson(json,type);
    }
}
