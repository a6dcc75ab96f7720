package cn.org.bjca.signet.coss.impl.storage;

import android.content.Context;

/**
 * The same store as impl.store.SecureStore, under the package CertFlow names.
 */
public class SecureStore extends cn.org.bjca.signet.coss.impl.store.SecureStore {

    protected SecureStore(Context context) {
        super(context);
    }

    public static SecureStore getInstance(Context context) {
        return new SecureStore(context);
    }
}
