package cn.org.bjca.signet.component.core.common;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the sign flows: whether a sign request is under way, and the key entries made
 * during an activation (keys and values paired by index) until they are stored for the account.
 */
public class CertKeys {

    public static boolean signing = false;

    public static final List<String> keys = new ArrayList<>();

    public static final List<String> values = new ArrayList<>();

    /** Adds an entry, or replaces the value of one already held under the key. */
    public static synchronized void put(String key, String value) {
        int i = keys.indexOf(key);
        if (i >= 0) {
            values.set(i, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    public static synchronized String get(String key) {
        int i = keys.indexOf(key);
        return i >= 0 ? values.get(i) : null;
    }
}
