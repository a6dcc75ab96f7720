/*
 * Request body carrying an auth code with device and application details (IMEI, device name, app
 * id, app and OS versions, mobileID) on top of the inherited access token, transaction id and
 * version. Unlike AuthenticationRequest and AutoLoginRequest it has no msspId or keyId field. All
 * fields are public strings with plain accessors, and each new instance gets its transaction id
 * from CossRequestBase's initializer.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossRegwithAuthCodeRequest extends CossRequestBase {

    public String authCode;

    public String imei;

    public String deviceName;

    public String appId;

    public String appVersion;

    public String osVersion;

    public String mobileID;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public String getMobileID() {
        return mobileID;
    }

    public void setMobileID(String mobileID) {
        this.mobileID = mobileID;
    }
}
