/*
 * Uses a fingerprint to recover the PIN saved for a certificate. authenticate first checks that
 * the device has a sensor and enrolled fingers. It then builds a decrypting AES/CBC cipher from
 * getSecretKey's key and the stored Base64 IV, shows a dialog, and hands the cipher to
 * FingerprintManager inside a CryptoObject. On success, that cipher decrypts the stored ciphertext
 * and the text goes to callback.onSuccess. Both dialog buttons stop the sensor through the same
 * CancellationSignal before reporting. getSecretKey must return the key that encrypted the stored
 * data, and its alias depends on certName and the APP_ID value.
 */
package cn.org.bjca.signet.component.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import cn.org.bjca.signet.component.core.listener.FingerprintCallback;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;

import java.nio.charset.Charset;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Fingerprint use of the PIN: the PIN is kept encrypted (_FINGER_ENC_RESULT, _FINGER_IV) under a
 * key of the Android key store that only a matching fingerprint unlocks; authenticate shows the
 * prompt, opens the PIN with that key and hands it on.
 */
public class FingerprintAuthHelper {

    public static SecretKey getSecretKey(String certName, String appId) throws Exception {
        // The alias joins both names, so each certificate in each app has its own key; cert "A"
        // with app "7" gives "signet_finger_A_7".
        String alias = "signet_finger_" + certName + "_" + appId;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded before it can be queried, and it takes no stream or
        // password, hence null.
        keyStore.load(null);
        // The key is generated only when the alias is absent, so later calls reuse it and data
        // encrypted earlier stays decryptable.
        if (!keyStore.containsAlias(alias)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The block mode and padding fixed here must match the "AES/CBC/PKCS7Padding"
            // transformation used in authenticate. Because user authentication is required,
            // decryption works only after the sensor has unlocked the cipher.
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            generator.generateKey();
        }
        // Entries in AndroidKeyStore carry no per-entry password, hence the null.
        return (SecretKey) keyStore.getKey(alias, null);
    }

    @SuppressWarnings("deprecation")
    public static void authenticate(Context context, String certName, FingerprintCallback callback) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        final Cipher cipher;
        final FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            // A missing sensor or no enrolled fingerprint ends the call with onError before the
            // key store is touched.
            if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
                callback.onError("设备不支持指纹或未录入指纹");
                return;
            }
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // A missing or unreadable IV entry, a missing key, or a key the system no longer
            // accepts all throw here and are reported as expired fingerprint data.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(certName, AppConfig.getString(context, "APP_ID")),
                    new IvParameterSpec(Base64.decode(store.get(certName, "_FINGER_IV"), Base64.NO_WRAP)));
        } catch (Exception e) {
            callback.onError("指纹数据已失效,请使用PIN码");
            return;
        }
        // The dialog buttons and the sensor call share this one signal, and onAuthenticationError
        // reads it to stay silent after a user-initiated cancel.
        final CancellationSignal cancel = new CancellationSignal();
        // Because the dialog cannot be dismissed by back or outside taps, it closes only through a
        // button or a sensor result.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("指纹验证").setMessage("请验证指纹")
                .setCancelable(false)
                .setNegativeButton("取消", (d, w) -> {
                    cancel.cancel();
                    callback.onCancel();
                })
                .setPositiveButton("使用PIN码", (d, w) -> {
                    cancel.cancel();
                    callback.onFallback();
                })
                .show();
        // With a null handler, the sensor callbacks arrive on the main thread, so they can dismiss
        // the dialog directly.
        manager.authenticate(new FingerprintManager.CryptoObject(cipher), cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                try {
                    // The cipher taken from the result is the one the sensor unlocked. A missing
                    // or mismatched ciphertext makes doFinal throw, which is reported as expired
                    // data.
                    byte[] pin = result.getCryptoObject().getCipher().doFinal(
                            Base64.decode(store.get(certName, "_FINGER_ENC_RESULT"), Base64.NO_WRAP));
                    // Decoding uses the platform default charset, which has to match the charset
                    // used when the PIN was encrypted.
                    callback.onSuccess(new String(pin, Charset.defaultCharset()));
                } catch (Exception e) {
                    callback.onError("指纹数据已失效,请使用PIN码");
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling the signal makes the system report an error, and this check keeps
                // that error from reaching the callback a second time after onCancel or
                // onFallback.
                if (!cancel.isCanceled()) {
                    dialog.dismiss();
                    callback.onError(String.valueOf(errString));
                }
            }
        }, null);
    }
}
