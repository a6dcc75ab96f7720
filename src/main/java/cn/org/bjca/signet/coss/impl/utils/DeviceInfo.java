package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.org.bjca.gaia.assemb.exception.PkiException;

import java.util.UUID;

/**
 * Device details sent to the service. The device id enters the key derivation, so it must stay
 * the same for the life of the installation: ANDROID_ID, or else an id made once and kept.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) throws PkiException {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = PrefUtil.getString(context, "DEVICE_ID", "");
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    PrefUtil.put(context, "DEVICE_ID", id);
                }
            }
            return id;
        } catch (Exception e) {
            throw new PkiException("获取设备标识失败:" + e.getMessage());
        }
    }

    /**
     * getDeviceId under the name the login and certificate flows use; the "IMEI" is the device id
     * that registration derived the key with.
     */
    public static String getImei(Context context) throws PkiException {
        return getDeviceId(context);
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
