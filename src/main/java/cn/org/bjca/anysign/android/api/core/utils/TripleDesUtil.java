/*
 * Triple-DES encryption and decryption in ECB mode with PKCS5 padding; a key shorter than 24 bytes
 * is first stretched by repeating it. Both methods return null instead of throwing when anything
 * fails.
 */
package cn.org.bjca.anysign.android.api.core.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加密工具类
 *
 */
public class TripleDesUtil {

    /**
     * 密钥长度不足24的情况下需要用一个密钥补足
     * @param key
     * @param wantLen
     * @return
     */
    public static byte[] repeatToLength(byte[] key, int wantLen) {

        if(key==null || key.length ==0) {
            return null;
        }
        byte[] temp = null;
        // A 10-byte key stretched to 24 gets two whole copies at offsets 0 and 10, then its first
        // 4 bytes at offset 20. Keys already long enough come back as the same array.
        if (key.length < wantLen) {
            temp = new byte[wantLen];
            int loopCount = wantLen / key.length;
            int currentPos = 0;// 存放源密钥的起始位置
            for (int i = 0; i < loopCount; i++) {
                System.arraycopy(key, 0, temp, currentPos, key.length);
                currentPos += key.length;
            }
            if (wantLen % key.length != 0) {
                System.arraycopy(key, 0, temp, currentPos, wantLen % key.length);
            }
        }
        else
        {
            temp = key;
        }

        return temp;

    }

    /**
     * @param keybyte  密钥
     * @param src 明文数据
     * @return 加密后的数据
     */
    public static byte[] encryptDESede(byte[] src,byte[] keybyte) {
        byte[] cipherByte = null;
        try {
            // 生成3DES密钥
            byte[] temp = repeatToLength(keybyte, 24);
            // DESedeKeySpec uses the first 24 bytes, so longer keys are cut. A null key from
            // repeatToLength ends in the catch and a null result.
            SecretKey deskey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(temp));
            // 加密
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            // PKCS5 padding rounds the output up to the next multiple of 8, adding a full block
            // when already aligned: 13 bytes give 16, and 16 give 24.
            cipherByte = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            cipherByte = null;
        }
        return cipherByte;
    }

    /**
     * @param keybyte 密钥
     * @param src  密文数据
     * @return 解密后的数据
     */
    public static byte[] decryptDESede(byte[] src,byte[] keybyte) {
        byte[] clearByte = null;
        try {
            // 生成3DES密钥
            byte[] temp = repeatToLength(keybyte, 24);
            SecretKey deskey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(temp));
            // 解密
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            // A bad length or padding fails here and yields null; the key must match the one used
            // to encrypt.
            clearByte = cipher.doFinal(src);
        } catch (Exception e) {
            clearByte = null;
            e.printStackTrace();
        }
        return clearByte;
    }


}
