package cn.org.bjca.anysign.component.signatureview.util;

import java.util.UUID;

/**
 * Transaction ids of the recognition requests: a random UUID as 32 upper-case hex digits.
 */
public class TransIdGenerator {
    public static String generateTransId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
