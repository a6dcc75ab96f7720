/*
 * Same three fields as ReActiveRequest (app id, device description, account msspID), on
 * RequestBase rather than MsspRequestAuthBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;

/**
 * Logs an account in from this device.
 */
public class UserAutoLoginRequest extends RequestBase {
    public String appId;
    /**
     * Built the same way as in the registration and re-activation requests, e.g. by
     * DeviceInfoUtil.getDeviceInfo.
     */
    public DeviceInfo deviceInfo;
    public String msspID;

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

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
