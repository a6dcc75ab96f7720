/*
 * Checks four stored certificate entries (SM2 and RSA, sign and auth) in the account's
 * PreferenceStore file.
 */
package cn.org.bjca.signet.component.core.util;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.storage.PreferenceStore;

/**
 * Whether an account holds a certificate on this device.
 */
public class CertChecker {

    public static boolean hasCert(Context context, String msspId) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        for (String key : new String[]{"_SM2_SIGN_CERT", "_SM2_AUTH_CERT", "_RSA_SIGN_CERT", "_RSA_AUTH_CERT"}) {
            // Returns true at the first non-empty entry; false only when all four are empty or
            // missing.
            if (!TextUtils.isEmpty(store.get(msspId, key))) {
                return true;
            }
        }
        return false;
    }
}
