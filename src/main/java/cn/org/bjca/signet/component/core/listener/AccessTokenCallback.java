package cn.org.bjca.signet.component.core.listener;

/**
 * Receives the session token of an auto-login. AutoLoginFlow reports through onAccessToken and
 * onTokenError; callers implement either those or onSuccess and onFailure, which they lead to.
 */
public interface AccessTokenCallback {

    default void onAccessToken(String accessToken) {
        onSuccess(accessToken);
    }

    default void onTokenError(String errCode, String errMsg) {
        onFailure(errCode, errMsg);
    }

    default void onSuccess(String accessToken) {
    }

    default void onFailure(String errCode, String errMsg) {
    }
}
