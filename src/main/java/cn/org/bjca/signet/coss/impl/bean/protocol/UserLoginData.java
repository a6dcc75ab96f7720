/*
 * Holds an access token, certificate status, mobile number, name and policy as public strings,
 * each with a plain getter and setter. policy is kept as raw text, so this class does not parse
 * any structure it may have, and all fields start null.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class UserLoginData {

    public String accessToken;

    public String certStatus;

    public String mobile;

    public String name;

    public String policy;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPolicy() {
        return policy;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
