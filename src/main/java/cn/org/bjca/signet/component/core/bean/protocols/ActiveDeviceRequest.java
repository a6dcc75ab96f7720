/*
 * Adds what a device activation needs to RequestBase: the app id, this device's DeviceInfo, a
 * userType string, the user's UserInfo and an EnterpriseInfo. enterpriseInfo has only a setter, so
 * it is read through the public field.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;

/**
 * Activates this device for a user named by identity.
 */
public class ActiveDeviceRequest extends RequestBase {
    public String appId;
    public DeviceInfo deviceInfo;
    /**
     * A free string; no allowed values are defined or checked here.
     */
    public String userType;
    public UserInfo userInfo;
    public EnterpriseInfo enterpriseInfo;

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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }
}
