/*
 * The SM2 path decodes the certificate's public key as a curve point. It hashes the identity block
 * Z from the user id length, user id, curve coefficients, base point and key coordinates. The
 * message digest is SM3 over Z followed by the data.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.util.Base64;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.security.MessageDigest;

/**
 * Digests of the signing flows: hashV1 is SHA-1, hashV2 SM3, and digest the SM2 message digest
 * e = SM3(Z || data) for the public key of a certificate, with the default user id.
 */
public class DigestUtil {

    /**
     * Sixteen bytes, so the length field written below is 16 * 8 = 128 bits.
     */
    private static final byte[] USER_ID = "1234567812345678".getBytes();

    public static byte[] hashV1(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(data);
    }

    public static byte[] hashV2(byte[] data) {
        return sm3(data);
    }

    /**
     * @param cert Base64 of the DER certificate
     */
    public static byte[] digest(String cert, byte[] data) {
        Certificate c = Certificate.getInstance(Base64.decode(cert, Base64.NO_WRAP));
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        // Normalising first gives the affine coordinates that are read next.
        ECPoint p = sm2.getCurve().decodePoint(c.getSubjectPublicKeyInfo().getPublicKeyData().getBytes()).normalize();
        // The two-byte big-endian bit length: 128 >> 8 = 0x00 and (byte) 128 = 0x80.
        byte[] z = sm3(new byte[]{(byte) (USER_ID.length * 8 >> 8), (byte) (USER_ID.length * 8)}, USER_ID,
                bytes(sm2.getCurve().getA().toBigInteger()), bytes(sm2.getCurve().getB().toBigInteger()),
                bytes(sm2.getG().getAffineXCoord().toBigInteger()), bytes(sm2.getG().getAffineYCoord().toBigInteger()),
                bytes(p.getAffineXCoord().toBigInteger()), bytes(p.getAffineYCoord().toBigInteger()));
        return sm3(z, data);
    }

    private static byte[] bytes(java.math.BigInteger v) {
        // Left-pads each value to a fixed 32 bytes, so short coordinates still give the same Z.
        return BigIntegers.asUnsignedByteArray(32, v);
    }

    /**
     * Feeds the parts into one SM3 state in argument order, equal to hashing their concatenation.
     */
    private static byte[] sm3(byte[]... parts) {
        SM3Digest d = new SM3Digest();
        for (byte[] p : parts)
            d.update(p, 0, p.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }
}
