/*
 * Answer listing the account's devices as DeviceInfo items, with the inherited errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import java.util.List;

/**
 * The account's devices.
 */
public class GetDeviceListResponse extends MsspResponseBase {
    /**
     * No default is given, so callers must allow for null as well as an empty list.
     */
    public List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }
}
