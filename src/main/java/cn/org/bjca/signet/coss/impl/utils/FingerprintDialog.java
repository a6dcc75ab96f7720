package cn.org.bjca.signet.coss.impl.utils;

import android.app.Activity;

import cn.org.bjca.signet.coss.impl.callback.ProcessCallback;

/**
 * The fingerprint step. This build has no fingerprint reader binding, so it takes the PIN that
 * the fingerprint would unlock.
 */
public class FingerprintDialog {

    public interface FingerprintCallback {
        void onCancel();

        void onPinConfirmed(String pin);
    }

    public static void show(Activity activity, final FingerprintCallback callback) {
        PinDialog.ask(activity, "指纹不可用，请输入PIN码", null, new ProcessCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onPinConfirmed(String pin) {
                callback.onPinConfirmed(pin);
            }

            @Override
            public void onFingerprintRequired() {
            }

            @Override
            public void onError(String message) {
                callback.onCancel();
            }
        });
    }
}
