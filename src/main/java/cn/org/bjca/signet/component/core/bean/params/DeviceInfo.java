/*
 * Carried as deviceInfo inside ActiveDeviceRequest. Every field is a public String with its own
 * getter and setter; none is checked or defaulted here, so an unset field stays null.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * A device as the server knows it; requests carry this device's own.
 */
public class DeviceInfo {
    public String id;
    public String deviceName;
    /**
     * Held as an opaque string; no format is checked here.
     */
    public String imei;
    public String osVersion;
    public String date;
    public String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
