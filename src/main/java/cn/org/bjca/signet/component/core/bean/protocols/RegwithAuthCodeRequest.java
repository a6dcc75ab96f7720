/*
 * Registration request on RequestBase, so version starts as "1.0": the app id, this device, a user
 * type and the activation code.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;

/**
 * Registers this device with an activation code.
 */
public class RegwithAuthCodeRequest extends RequestBase {
    public String appId;
    /**
     * DeviceInfoUtil.getDeviceInfo can supply this, with the device mark in imei.
     */
    public DeviceInfo deviceInfo;
    /**
     * userType and authCode are plain strings; nothing here checks their values, so null or empty
     * goes out as set.
     */
    public String userType;
    public String authCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
