/*
 * Encodes without line breaks; decode uses the MIME decoder, which skips line breaks and other
 * non-alphabet characters, so wrapped input also decodes.
 */
package cn.org.bjca.signet.component.core.util;

import java.util.Base64;

/**
 * Standard Base64, without line breaks.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
