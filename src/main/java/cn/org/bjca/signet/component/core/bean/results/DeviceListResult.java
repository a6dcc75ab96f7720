/*
 * Result of a device-list call: the devices, the account's mobile and this device's mark, with
 * errCode starting at the success code from SignetBaseResult.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import java.util.List;

/**
 * The account's devices, its masked mobile and this device's mark.
 */
public class DeviceListResult extends SignetBaseResult {
    public List<DeviceInfo> devices;
    public String mobile;
    /**
     * DeviceInfoUtil puts the same mark into a DeviceInfo's imei, so comparing the two picks out
     * this device's entry in devices.
     */
    public String devOnlyMark;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDevOnlyMark() {
        return devOnlyMark;
    }

    public void setDevOnlyMark(String devOnlyMark) {
        this.devOnlyMark = devOnlyMark;
    }
}
