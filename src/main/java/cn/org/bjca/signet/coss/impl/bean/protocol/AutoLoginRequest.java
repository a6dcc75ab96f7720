/*
 * Carries the same seven device and application strings as AuthenticationRequest plus a mobileID,
 * over the token, transaction id and version inherited from CossRequestBase. The two classes share
 * no code beyond that base, so a field added to one does not appear in the other.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class AutoLoginRequest extends CossRequestBase {


    public String msspId;

    public String keyId;

    public String appId;

    public String imei;

    public String deviceName;

    public String appVersion;

    public String osVersion;

    /**
     * The one field AuthenticationRequest lacks; its accessors keep the capital ID, so JavaBeans
     * tooling names the property mobileID.
     */
    public String mobileID;


    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getMsspId() {
        return msspId;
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

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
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
