package cn.org.bjca.signet.coss.impl.utils;

import android.util.Base64;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * The client half of the co-signed SM2 key. The client key d1 comes from the stored random, the
 * device id and the PIN (random XOR hash(device id) XOR hash(PIN)), so only the right PIN on this
 * device yields it; the service holds d2, and the key pair's private key is (d1 * d2)^-1 - 1.
 * Signing: the service sends its nonce point Q2 = k2*G (signParam) and the digest e; the client
 * returns r = e + x(k3*Q2 + k1*G), s1 = d1*k3 and s2 = d1*(k1 + r), from which the service alone
 * completes s = d2*(s1*k2 + s2) - r. A wrong PIN gives a signature that does not verify.
 */
public class CryptoUtil {

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Base64 text to UTF-8 text; null when it is not Base64.
     */
    public static String decode(String s) {
        try {
            return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] randomBytes(int length) {
        byte[] b = new byte[length];
        RANDOM.nextBytes(b);
        return b;
    }

    /**
     * XOR of two values of the same length.
     */
    public static byte[] combine(byte[] a, byte[] b) {
        if (a.length != b.length)
            throw new IllegalArgumentException("长度不一致");
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++)
            out[i] = (byte) (a[i] ^ b[i]);
        return out;
    }

    /**
     * Version "1" keys, and 20-byte randoms, hash with SHA-1; others with SM3.
     */
    private static byte[] hash(byte[] data, byte[] random, String algoVersion) throws Exception {
        return "1".equals(algoVersion) || random.length == 20 ? DigestUtil.hashV1(data) : DigestUtil.hashV2(data);
    }

    public static byte[] deriveKey(byte[] imei, byte[] random, byte[] pin, String algoVersion) throws Exception {
        return combine(combine(random, hash(imei, random, algoVersion)), hash(pin, random, algoVersion));
    }

    /**
     * The same key as deriveKey, from the PIN's hash (Base64 text, as PinCheckTask reports it).
     */
    public static byte[] deriveSignRandom(byte[] imei, byte[] random, byte[] pinHash, String algoVersion) throws Exception {
        return combine(combine(random, hash(imei, random, algoVersion)), Base64.decode(pinHash, Base64.NO_WRAP));
    }

    /**
     * Base64 of the PIN's hash for the stored random, as deriveSignRandom takes it.
     */
    public static String pinHash(byte[] pin, byte[] random, String algoVersion) throws Exception {
        return Base64.encodeToString(hash(pin, random, algoVersion), Base64.NO_WRAP);
    }

    private static BigInteger scalar(byte[] key) {
        BigInteger n = SM2.getN();
        return new BigInteger(1, key).mod(n.subtract(BigInteger.ONE)).add(BigInteger.ONE);
    }

    /**
     * What the service is given of the client key: the point d1^-1 * G.
     */
    public static byte[] toClientSecret(byte[] key) {
        return SM2.getG().multiply(scalar(key).modInverse(SM2.getN())).getEncoded(false);
    }

    /**
     * The client part {r, s1, s2} of a co-signature over the digest hash.
     */
    public static byte[][] coSign(byte[] signParam, byte[] key, byte[] hash) {
        BigInteger n = SM2.getN();
        BigInteger d1 = scalar(key);
        ECPoint q2 = SM2.getCurve().decodePoint(signParam);
        BigInteger e = new BigInteger(1, hash);
        while (true) {
            BigInteger k1 = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
            BigInteger k3 = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
            ECPoint p = q2.multiply(k3).add(SM2.getG().multiply(k1)).normalize();
            BigInteger r = e.add(p.getAffineXCoord().toBigInteger()).mod(n);
            if (r.signum() == 0)
                continue;
            return new byte[][]{BigIntegers.asUnsignedByteArray(32, r),
                    BigIntegers.asUnsignedByteArray(32, d1.multiply(k3).mod(n)),
                    BigIntegers.asUnsignedByteArray(32, d1.multiply(k1.add(r)).mod(n))};
        }
    }

    /**
     * Registration's proof of the new key: the same co-signature as coSign.
     */
    public static byte[][] sign(byte[] signParam, byte[] key, byte[] hash) {
        return coSign(signParam, key, hash);
    }
}
