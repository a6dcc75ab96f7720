/*
 * Fetches the devices opened for a user and returns them to SignetCoreApiActivity. start() first
 * runs AutoLoginFlow for the msspId, and only with the resulting token does requestDeviceList call
 * m2/getdevicelist. The response is reduced to per-device copies, one masked mobile number and
 * this device's own mark, then delivered through returnResult. Failures from login, the request or
 * the device mark go to returnError instead.
 */
package cn.org.bjca.signet.component.core.activation;

import android.text.TextUtils;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.protocols.GetDeviceListResponse;
import cn.org.bjca.signet.component.core.bean.protocols.RequestBase;
import cn.org.bjca.signet.component.core.bean.results.DeviceListResult;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.util.DeviceInfoUtil;
import cn.org.bjca.signet.component.core.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取已开通设备列表流程\n
 *
 */
public class DeviceListFlow  {

    public final SignetCoreApiActivity activity;
    public final String msspId;

    // 构造函数
    public DeviceListFlow(SignetCoreApiActivity activity, String msspId) {
        // The loading indicator is shown as soon as the flow is built, before start() sends
        // anything.
        activity.showLoading();
        this.activity = activity;
        this.msspId = msspId;
    }

    // 启动函数
    public void start() {
        new AutoLoginFlow(activity, msspId, new AccessTokenCallback() {
            @Override
            public void onAccessToken(String accessToken) {
                requestDeviceList(accessToken);
            }

            @Override
            public void onTokenError(String errCode, String errMsg) {
                activity.returnError(errCode, errMsg);
            }
        }).login();
    }

    /**
     * Requests version 2.0 of the list, using the token supplied by auto-login.
     */
    private void requestDeviceList(String accessToken) {
        RequestBase request = new RequestBase();
        request.setAccessToken(accessToken);
        request.setVersion("2.0");
        HttpClient.sendAsync(activity, "m2/getdevicelist", request, GetDeviceListResponse.class, new ResultCallback<GetDeviceListResponse>() {
            @Override
            public void onSuccess(GetDeviceListResponse response) {
                if ("0".equalsIgnoreCase(response.getErrCode())) {
                    List<DeviceInfo> deviceInfos = response.getDevices();
                    DeviceListResult deviceListResult = new DeviceListResult();
                    // Each copy keeps only name, date, id and IMEI, so the mobile number does not
                    // appear in per-device entries; an empty list gives an empty device list and a
                    // null mobile.
                    List<DeviceInfo> one = new ArrayList<>();
                    String mobile = null;
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        DeviceInfo copy = new DeviceInfo();
                        copy.setDeviceName(deviceInfo.getDeviceName());
                        copy.setDate(deviceInfo.getDate());
                        copy.setId(deviceInfo.getId());
                        copy.setImei(deviceInfo.getImei());
                        one.add(copy);
                        // Overwritten on every pass, so the reported mobile is the last device's,
                        // even when that one is empty and earlier devices had a number.
                        mobile = deviceInfo.getMobile();
                    }
                    deviceListResult.setDevices(one);
                    // Masks all but the first three and last four characters, e.g. "12345678901"
                    // becomes "123****8901".
                    if (!TextUtils.isEmpty(mobile)) {
                        String prefix = mobile.substring(0, 3);
                        String suffix = mobile.substring(mobile.length() - 4);
                        mobile = prefix + "****" + suffix;
                    }
                    deviceListResult.setMobile(mobile);
                    // If the local device mark cannot be read, the list already built is dropped
                    // and only the error is returned.
                    try {
                        String mark = DeviceInfoUtil.getDevOnlyMark(activity);
                        deviceListResult.setDevOnlyMark(mark);
                    } catch (SignetException e) {
                        e.printStackTrace();
                        activity.returnError("0x12200000", e.getMessage());
                        return;
                    }
                    activity.returnResult(deviceListResult);
                } else {
                    activity.returnError(response.getErrCode(), response.getErrMsg());
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                activity.returnError(errCode, errMsg);
            }
        });
    }
}
