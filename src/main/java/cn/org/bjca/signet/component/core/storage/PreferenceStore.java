/*
 * Stores string values per account in SharedPreferences, one private file named "signet_user_"
 * plus the account id, through one shared instance tied to the application context. get reads, put
 * and putValue write via apply, putValue and save reject a null account or key with
 * SignetException, and resetUser empties the account's whole file.
 */
package cn.org.bjca.signet.component.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.signet.component.core.exception.SignetException;

/**
 * Per-account storage (tokens, certificates, protected keys, PINs for fingerprint use), one
 * preferences file per account id.
 */
public class PreferenceStore {

    private static PreferenceStore instance;
    private final Context context;

    private PreferenceStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        // The cached instance is replaced whenever the application context differs, so it does not
        // keep serving an old context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    private SharedPreferences prefs(String user) {
        // A null user becomes the name "signet_user_null", so get and put accept it; only putValue
        // and save reject null.
        return context.getSharedPreferences("signet_user_" + user, Context.MODE_PRIVATE);
    }

    public String get(String user, String key) {
        // A missing key reads as an empty string, which CertChecker tests with TextUtils.isEmpty.
        return prefs(user).getString(key, "");
    }

    public void put(String user, String key, String value) {
        // apply returns before the write reaches disk, but a following get already sees the new
        // value.
        prefs(user).edit().putString(key, value).apply();
    }

    public void putValue(String user, String key, String value) throws SignetException {
        if (user == null || key == null) {
            throw new SignetException("0x12200000", "账户或存储项为空");
        }
        put(user, key, value);
    }

    public void save(String user, String key, String value) throws SignetException {
        putValue(user, key, value);
    }

    public void resetUser(String user) {
        prefs(user).edit().clear().apply();
    }
}
