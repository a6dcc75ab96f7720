package app.util.crypto;

import app.crypto.CryptoHelper;

/**
 * 登录密码加密：随机 DES 密钥的 hex 后接用它加密的密文 hex（与 AppManager.generateToken 的做法相同）
 */
public class Encryptor {

    public static String encrypt(String data) {
        String keyHex = CryptoHelper.getInstance().generateKeyHex();
        return keyHex + CryptoHelper.getInstance().encryptHex(data, keyHex);
    }
}
