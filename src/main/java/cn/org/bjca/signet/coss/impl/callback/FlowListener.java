package cn.org.bjca.signet.coss.impl.callback;

/**
 * Outcome of AutoLoginTask. Some flows name the success and unavailable paths onSuccess and
 * onFailure, so the login outcomes hand on to those when not overridden.
 */
public abstract class FlowListener {

    public void onLoginSuccess(boolean isTemp, String token) {
        onSuccess(isTemp, token);
    }

    public void onCertUnavailable(String code, String message) {
        onFailure(code, message);
    }

    public abstract void onError(String code, String message);

    public void onSuccess(boolean isTemp, String token) {
    }

    public void onFailure(String code, String message) {
    }
}
