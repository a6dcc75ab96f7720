package cn.org.bjca.signet.component.core.listener;

/**
 * Outcome of a fingerprint check. FingerprintAuthHelper reports through onSuccess, onCancel,
 * onFallback and onError; onFallback leads to onUsePin and onError to onFailure, so callers
 * implement either form.
 */
public interface FingerprintCallback {

    /** The fingerprint matched; the PIN it unlocked. */
    void onSuccess(String pin);

    void onCancel();

    /** The user chose to type the PIN instead. */
    default void onFallback() {
        onUsePin();
    }

    default void onUsePin() {
    }

    default void onError(String errMsg) {
        onFailure(errMsg);
    }

    default void onFailure(String errMsg) {
    }
}
