/*
 * Answer to RegwithAuthCodeRequest giving the account id, a session token, the user's name and
 * mobile, and the app policy as one string.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * The account the code opened, its session token and the app policy (JSON).
 */
public class RegWithAuthCodeResponse extends MsspResponseBase {
    /**
     * CertChecker passes an msspID to PreferenceStore as the user, so this value names the
     * account's own preferences file.
     */
    public String msspID;
    public String accessToken;
    public String name;
    public String mobile;
    /**
     * appPolicy has a getter only and stays unparsed text here.
     */
    public String appPolicy;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppPolicy() {
        return appPolicy;
    }
}
