package cn.org.bjca.signet.coss.impl.callback;

/**
 * Outcome of the PIN dialog.
 */
public interface ProcessCallback {

    void onCancel();

    void onPinConfirmed(String pin);

    void onFingerprintRequired();

    void onError(String message);
}
