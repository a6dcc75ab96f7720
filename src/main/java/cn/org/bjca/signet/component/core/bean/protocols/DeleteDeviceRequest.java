package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Unbinds one of the account's devices.
 */
public class DeleteDeviceRequest extends MsspRequestAuthBase {
    public String deviceID;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
