/*
 * Converts raw key bytes into DES keys, generates random DES keys and encrypts byte arrays;
 * callers pass generated or hex-decoded bytes through toDesKey before calling encrypt.
 */
package app.crypto;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    /**
     * 使用 DES/ECB/PKCS5Padding 加密
     */
    public static byte[] encrypt(byte[] data, Key key) throws Exception {
        // ECB mode takes no IV, so init needs only the key; PKCS5 padding rounds output up to the
        // next 8-byte block, e.g. 5 bytes become 8 and 8 bytes become 16.
        return encryptWith(data, key, "DES/ECB/PKCS5Padding");
    }

    /**
     * 使用指定的加密转换进行加密
     */
    public static byte[] encryptWith(byte[] data, Key key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * 生成 DES 密钥（56bit）
     */
    public static byte[] generateDesKey() throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance("DES");
        kg.init(56);
        return kg.generateKey().getEncoded();
    }

    /**
     * 将原始密钥字节转为 DES SecretKey
     */
    public static Key toDesKey(byte[] rawKey) throws Exception {
        // DESKeySpec reads the first 8 bytes and throws if fewer are supplied.
        DESKeySpec dks = new DESKeySpec(rawKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(dks);
    }
}
