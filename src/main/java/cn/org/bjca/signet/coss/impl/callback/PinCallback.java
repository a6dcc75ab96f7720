package cn.org.bjca.signet.coss.impl.callback;

/**
 * Outcome of PinCheckTask.
 */
public interface PinCallback {

    void onError(String code, String message);

    void onStopLoading();

    void onStartLoading();

    void onCertTemp(boolean isTemp);

    /**
     * @param pinCodeHash Base64 of the verified PIN's hash, as CryptoUtil.deriveSignRandom takes it
     */
    void onVerified(String code, String message, String vCode, String pinCodeHash);

    void onVerifyFailed(String code, String message);
}
