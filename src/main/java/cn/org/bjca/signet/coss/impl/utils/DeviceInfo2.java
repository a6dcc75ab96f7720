package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;

import cn.org.bjca.gaia.assemb.exception.PkiException;

/**
 * DeviceInfo under the names the login and certificate flows use; the "IMEI" is the device id
 * that registration derived the key with.
 */
public class DeviceInfo2 extends DeviceInfo {

    public static String getImei(Context context) throws PkiException {
        return getDeviceId(context);
    }
}
