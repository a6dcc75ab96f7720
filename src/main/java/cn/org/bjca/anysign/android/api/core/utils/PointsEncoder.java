package cn.org.bjca.anysign.android.api.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the track text of a signature ("x,y,...\n" lines) for the request: Base64 on one line.
 */
public class PointsEncoder {
    public static String encode(String points) {
        return Base64.encodeToString(points.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
