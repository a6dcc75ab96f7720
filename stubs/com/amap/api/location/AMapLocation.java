// Stand-in for AMap's AMapLocation (com.amap.api.location.AMapLocation): a position with its error code (0 when
// located). The location stand-in does no reverse geocoding, so the address parts are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final int locationType;

    AMapLocation(Location fix, int errorCode, String errorInfo) {
        super(fix == null ? "amap" : fix.getProvider());
        if (fix != null) set(fix);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationType = fix == null ? 0 : "gps".equals(fix.getProvider()) ? 1 : 5;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "provider " + getProvider() : errorInfo;
    }

    /** 1 for a satellite fix, 5 for a network one. */
    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getFloor() {
        return "";
    }
}
