package cn.org.bjca.anysign.component.signatureview.util;

import com.google.gson.Gson;

import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;

/**
 * JSON conversion for the recognition requests and the view configuration.
 */
public class JsonUtil {
    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for an empty or unreadable text.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when the text holds one of the configured rare words, which the service cannot
     * recognize.
     */
    public static boolean skipsRecognition(String text) {
        if (isEmpty(text) || isEmpty(AnySignViewConfig.rareWrods)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (AnySignViewConfig.rareWrods.indexOf(text.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
