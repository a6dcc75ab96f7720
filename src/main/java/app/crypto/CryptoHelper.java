package app.crypto;

import java.security.Key;

/**
 * 统一加密帮助类：提供门面，隐藏底层 DES/Hex 细节。
 */
public class CryptoHelper {

    public static CryptoHelper instance = null;

    public static CryptoHelper getInstance() {
        if (null == instance) {
            instance = new CryptoHelper();

        }
        return instance;
    }

    /**
     * 加密 String 并返回 hex
     *
     * @param data   待加密字符串
     * @param hexKey 16 进制密钥
     * @return hex 字符串；失败返回 null
     */
    public String encryptHex(String data, String hexKey) {
        try {
            byte[] keyBytes = HexCodec.hexToBytes(hexKey);
            Key key = DesCipher.toDesKey(keyBytes);
            byte[] encrypted = DesCipher.encrypt(data.getBytes(), key);
            return HexCodec.bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成随机 8-byte DES 密钥并返回 hex
     */
    public String generateKeyHex() {
        try {
            byte[] rawKey = DesCipher.generateDesKey();
            return HexCodec.bytesToHex(rawKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
