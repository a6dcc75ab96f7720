package cn.org.bjca.signet.coss.impl.callback;

/**
 * Outcome of CertFlow; onResult tells whether a certificate is still pending.
 */
public interface ResultListener {

    void onResult(boolean isWaiting);

    void onError(String code, String message);
}
