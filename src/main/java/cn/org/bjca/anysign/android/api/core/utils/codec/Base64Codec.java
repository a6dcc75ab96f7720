package cn.org.bjca.anysign.android.api.core.utils.codec;

import android.util.Base64;

/**
 * Base64 of the signing data, on one line.
 */
public class Base64Codec {
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
