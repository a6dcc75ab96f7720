package cn.org.bjca.signet.coss.impl.bean.protocol;

/**
 * Answer of registration and of signConfirm: the session token, the user and the app's
 * certificate policy (CossAppPolicy as JSON text).
 */
public class RegWithAuthCodeData {

    public String accessToken;
    public String msspId;
    public String name;
    public String mobile;
    public String policy;

    public String getAccessToken() {
        return accessToken;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPolicy() {
        return policy;
    }
}
