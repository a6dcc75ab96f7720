package cn.org.bjca.signet.component.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The form of the PIN that leaves the device: its SHA-256 digest in Base64, never the PIN.
 */
public class PinEncryptor {

    public static String encrypt(String pin) throws Exception {
        return Base64Util.encode(MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8)));
    }
}
