/*
 * Builds a DeviceInfo from the device mark, manufacturer plus model, and the Android release. The
 * mark prefers the Android id and otherwise falls back to one kept in AppConfig under
 * DEV_ONLY_MARK.
 */
package cn.org.bjca.signet.component.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.exception.SignetException;

import java.util.UUID;

/**
 * This device as the server is to know it. Its mark is the Android id, or else a random id made
 * once and kept.
 */
public class DeviceInfoUtil {

    public static DeviceInfo getDeviceInfo(Context context) throws SignetException {
        DeviceInfo info = new DeviceInfo();
        // The mark goes into imei, the value DeviceListResult.devOnlyMark can be matched against.
        info.setImei(getDevOnlyMark(context));
        info.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL);
        info.setOsVersion("Android " + Build.VERSION.RELEASE);
        return info;
    }

    public static String getDevOnlyMark(Context context) throws SignetException {
        // A null context fails at once with the inner error code, before the content resolver is
        // touched.
        if (context == null) {
            throw new SignetException("0x12200000", "获取设备信息失败");
        }
        String mark = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(mark)) {
            mark = AppConfig.getValue(context, "DEV_ONLY_MARK");
            if (TextUtils.isEmpty(mark)) {
                // With the hyphens removed, a random UUID leaves 32 hex characters; storing it
                // makes later calls return the same mark.
                mark = UUID.randomUUID().toString().replace("-", "");
                AppConfig.putValue(context, "DEV_ONLY_MARK", mark);
            }
        }
        return mark;
    }
}
