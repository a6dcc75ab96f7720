/*
 * Builds key=value query strings and signs text with HMAC-SHA256, returning the tag in Base64.
 */
package app.download;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用于拼接请求参数并计算 HMAC 签名（sign）
 */
public class SignUtils {

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String buildQueryString(Map<String, String> param) {
        // Entries follow the map's iteration order and nothing is URL-encoded: a LinkedHashMap
        // {a=1, b=2} gives a=1&b=2, and a null map gives an empty string.
        if (param != null) {
            return param.entrySet().stream()
                    .map(entry -> entry.getKey() + "=" + entry.getValue())
                    .collect(Collectors.joining("&"));
        }
        return "";
    }


    //用来生成sign的
    public static String sign(String content) {
        return computeHmac(content, "YOUR_HMAC_SECRET", "HmacSHA256");
    }

    public static String computeHmac(String key, String secret, String algorithm) {
        // The first argument is the data that is signed and the second is the key; both use the
        // platform default charset.
        SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), algorithm);
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            byte[] hmacBytes = mac.doFinal(key.getBytes());
            // A 32-byte SHA-256 tag encodes to 44 characters, and NO_WRAP keeps them on one line.
            return Base64.encodeToString(hmacBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            System.out.println("计算HMAC值失败：" + JSON.toJSONString(e));
        }
        // Any failure, such as an unknown algorithm name, is printed and returns an empty string
        // instead of throwing.
        return "";
    }
}
