/*
 * Request body for registering with an auth code, filled through write-only setters. The device
 * fields describe the phone and app, while userName, idNumber and idType describe the holder's
 * identity document.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

/**
 * Registration with the auth code and the holder's identity document.
 */
public class CossRegWithUserInfoRequest extends CossRequestBase {

    public String authCode;
    public String appId;
    public String deviceName;
    public String imei;
    public String osVersion;
    public String userName;
    public String idNumber;
    public String idType;
    public String appVersion;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
