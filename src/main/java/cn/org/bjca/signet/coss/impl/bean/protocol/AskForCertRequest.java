/*
 * Request body adding user, key and application ids to the access token, transaction id and
 * version inherited from CossRequestBase, so constructing one also stamps a fresh transaction id.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class AskForCertRequest extends CossRequestBase {

    /**
     * 用户Id
     */
    public String userId;
    /**
     * 公钥Id
     */
    public String keyId;

    /**
     * 应用ID
     */
    public String appId;

    public String getAppId() {
        return appId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only the three fields declared here, so the inherited access token, transaction id
     * and version do not appear in this text.
     */
    @Override
    public String toString() {
        return "AskForCertRequest{" +
                "userId='" + userId + '\'' +
                ", keyId='" + keyId + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
