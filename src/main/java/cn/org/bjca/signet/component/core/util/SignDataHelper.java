/*
 * Creates, stores and uses the device's private keys. buildCertParams writes the PIN-sealed
 * private key and the Base64 public key to CertKeys under the keyName entry. buildP10Request reads
 * both entries back, so it needs the same policy and PIN. signData, sign and buildSignature
 * instead read the sealed key from PreferenceStore under msspId, open it through accountKey, and
 * sign each item with signItem. protect and open share one blob layout: a 16-byte salt, a 12-byte
 * IV, then the GCM ciphertext with its tag.
 */
package cn.org.bjca.signet.component.core.util;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.BatchSignInitResponse;
import cn.org.bjca.signet.component.core.common.CertKeys;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's keys: made at activation (RSA or SM2 by the certificate policy), kept only
 * encrypted with the PIN (PBKDF2 + AES-GCM) under _RSA|SM2_SIGN|AUTH_KEY, put into PKCS#10
 * requests, and used to sign the items of sign jobs (SHA256withRSA, SM3withSM2). A wrong PIN
 * cannot open the key and fails with a SignetException.
 */
public class SignDataHelper {

    /**
     * One BouncyCastle instance is passed directly to the EC and SM3withSM2 lookups instead of
     * being registered as a global provider.
     */
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The alphabet has 62 characters, and randomString draws each output character uniformly from
     * it with SecureRandom.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * A length of 0 gives an empty string, while a negative length throws when the StringBuilder
     * is created.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    private static boolean isRsa(String algo) {
        // The match ignores case, and null or any name without "RSA" is treated as SM2.
        return algo != null && algo.toUpperCase().contains("RSA");
    }

    private static String keyName(String algo, String signType) {
        // For example, "rsa" with "auth" gives "_RSA_AUTH_KEY", and null with any type other than
        // AUTH gives "_SM2_SIGN_KEY". Storage, request building and signing all find the key
        // through this name.
        return (isRsa(algo) ? "_RSA_" : "_SM2_") + ("AUTH".equalsIgnoreCase(signType) ? "AUTH" : "SIGN") + "_KEY";
    }

    /** Makes the policy's key pair, keeps it for the activation and adds its public key under the policy id. */
    public static void buildCertParams(Context context, String userID, String pin, String msspId,
                                       Map<String, String> certParams, CertPolicy certPolicy) throws Exception {
        KeyPair pair;
        if (isRsa(certPolicy.getAlgoPolicy())) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A policy key length of zero or less falls back to 2048 bits.
            generator.initialize(certPolicy.getKeyLength() > 0 ? certPolicy.getKeyLength() : 2048);
            pair = generator.generateKeyPair();
        } else {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            // SM2 keys are EC keys on the sm2p256v1 curve, generated by BouncyCastle.
            generator.initialize(new ECGenParameterSpec("sm2p256v1"));
            pair = generator.generateKeyPair();
        }
        String name = keyName(certPolicy.getAlgoPolicy(), certPolicy.getSignType());
        // The private key is stored only in its PIN-sealed form, while the public key is stored as
        // plain Base64 under the same name plus "_PUB".
        CertKeys.put(name, protect(pair.getPrivate().getEncoded(), pin));
        CertKeys.put(name + "_PUB", Base64Util.encode(pair.getPublic().getEncoded()));
        // The value is read back from CertKeys, so it matches the key that buildP10Request later
        // embeds.
        certParams.put(certPolicy.getId(), CertKeys.get(name + "_PUB"));
    }

    /** Adds under the policy id a PKCS#10 request for the subject the server named, signed with the policy's key. */
    public static void buildP10Request(Context context, String msspId, String pin, Map<String, String> userActiveResult,
                                       CertPolicy certPolicy, Map<String, String> reqMap) throws Exception {
        String name = keyName(certPolicy.getAlgoPolicy(), certPolicy.getSignType());
        // A wrong PIN fails the GCM check, and the exception propagates unchanged instead of
        // becoming a SignetException.
        PrivateKey key = open(CertKeys.get(name), pin, certPolicy.getAlgoPolicy());
        // The subject DN string comes from the server result under the policy id, and the
        // attribute set is left empty.
        CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(userActiveResult.get(certPolicy.getId())),
                SubjectPublicKeyInfo.getInstance(Base64Util.decode(CertKeys.get(name + "_PUB"))), new DERSet());
        boolean rsa = isRsa(certPolicy.getAlgoPolicy());
        // The declared OID has to match the signature algorithm on the next line, so that the
        // request describes how it was actually signed.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(rsa ? PKCSObjectIdentifiers.sha256WithRSAEncryption : GMObjectIdentifiers.sm2sign_with_sm3);
        // As PKCS#10 requires, the signature covers the DER encoding of the request info.
        byte[] signature = sign(key, rsa ? "SHA256withRSA" : "SM3withSM2", info.getEncoded("DER"));
        reqMap.put(certPolicy.getId(), Base64Util.encode(new CertificationRequest(info, algorithm, new DERBitString(signature)).getEncoded("DER")));
    }

    /** Signs each item's data (Base64) with the account's key for the algorithm and sign type. */
    public static void signData(Context context, List<SignDataInfos> signDataInfos, String algoPolicy, String signType,
                                String dataType, String msspId, String pin) throws SignetException {
        // The key is opened once for the whole list, so a key or PIN failure throws before any
        // item gets a signature.
        PrivateKey key = accountKey(context, msspId, algoPolicy, signType, pin);
        for (SignDataInfos info : signDataInfos) {
            // If one item fails, the method throws and leaves earlier items signed and later items
            // unsigned.
            info.setSignature(signItem(key, algoPolicy, info.getData()));
        }
    }

    public static void sign(Context context, List<SignDataInfos> signDataInfos, String algoPolicy, String signType,
                            String dataType, String msspId, String pin) throws SignetException {
        signData(context, signDataInfos, algoPolicy, signType, dataType, msspId, pin);
    }

    public static String buildSignature(Context context, BatchSignInitResponse.BatchUserSignDataGroupInitListBean.SignDataDetailBean detail,
                                        String algoPolicy, String signType, String dataType, String msspId, String pin) throws SignetException {
        // Each call opens the key again, which reruns the 10000-iteration PBKDF2.
        return signItem(accountKey(context, msspId, algoPolicy, signType, pin), algoPolicy, detail.getData());
    }

    private static PrivateKey accountKey(Context context, String msspId, String algoPolicy, String signType, String pin) throws SignetException {
        // The sealed key is looked up by account (msspId) and by keyName.
        String blob = PreferenceStore.getInstance(context).get(msspId, keyName(algoPolicy, signType));
        if (TextUtils.isEmpty(blob)) {
            // A missing key is checked before an empty PIN. All three failures share code
            // "0x12200000" and differ only in their message.
            throw new SignetException("0x12200000", "未找到签名密钥");
        }
        if (TextUtils.isEmpty(pin)) {
            throw new SignetException("0x12200000", "PIN码为空");
        }
        try {
            return open(blob, pin, algoPolicy);
        } catch (Exception e) {
            throw new SignetException("0x12200000", "PIN码错误");
        }
    }

    private static String signItem(PrivateKey key, String algoPolicy, String data) throws SignetException {
        try {
            // Item data arrives as Base64 and the signature is returned as Base64.
            return Base64Util.encode(sign(key, isRsa(algoPolicy) ? "SHA256withRSA" : "SM3withSM2", Base64Util.decode(data)));
        } catch (Exception e) {
            throw new SignetException("0x12200000", "签名失败:" + e.getMessage());
        }
    }

    private static byte[] sign(PrivateKey key, String algorithm, byte[] data) throws Exception {
        // SM3withSM2 comes from BouncyCastle, while other algorithms come from the platform's
        // providers.
        Signature signature = "SM3withSM2".equals(algorithm) ? Signature.getInstance(algorithm, BC) : Signature.getInstance(algorithm);
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    private static SecretKeySpec pinKey(String pin, byte[] salt) throws Exception {
        // PBKDF2 with 10000 iterations yields 256 bits, which become an AES-256 key. The same PIN
        // and salt always give the same key, and open relies on that.
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10000, 256);
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
    }

    private static String protect(byte[] keyBytes, String pin) throws Exception {
        // A fresh salt and IV are drawn on every call, so sealing the same key twice yields
        // different blobs.
        byte[] salt = new byte[16], iv = new byte[12];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(keyBytes);
        // The 28 bytes are 16 of salt and 12 of IV. The sealed part already holds the 16-byte tag,
        // so n key bytes become a blob of 28 + n + 16 bytes before Base64.
        return Base64Util.encode(ByteBuffer.allocate(28 + sealed.length).put(salt).put(iv).put(sealed).array());
    }

    private static PrivateKey open(String blob, String pin, String algoPolicy) throws Exception {
        ByteBuffer buf = ByteBuffer.wrap(Base64Util.decode(blob));
        // A blob decoding to fewer than 28 bytes makes the array size negative and throws.
        byte[] salt = new byte[16], iv = new byte[12], sealed = new byte[buf.remaining() - 28];
        buf.get(salt).get(iv).get(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // GCM checks the tag in doFinal, so a wrong PIN throws there instead of returning wrong
        // key bytes.
        cipher.init(Cipher.DECRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(cipher.doFinal(sealed));
        // The key factory is chosen from algoPolicy, so it must name the same algorithm family
        // that generated the key.
        return isRsa(algoPolicy) ? KeyFactory.getInstance("RSA").generatePrivate(spec) : KeyFactory.getInstance("EC", BC).generatePrivate(spec);
    }
}
