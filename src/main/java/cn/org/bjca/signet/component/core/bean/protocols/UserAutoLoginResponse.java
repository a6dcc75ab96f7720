/*
 * Answer to UserAutoLoginRequest; besides errCode and errMsg it carries a session token and the
 * handwriting image string.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * The session token and the account's handwriting image.
 */
public class UserAutoLoginResponse extends MsspResponseBase {
    /**
     * Both fields are null until set, so read them only after errCode shows success.
     */
    public String accessToken;
    public String signImage;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSignImage() {
        return signImage;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }
}
