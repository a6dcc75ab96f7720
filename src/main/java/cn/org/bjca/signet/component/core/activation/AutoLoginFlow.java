/*
 * Obtains an access token for an msspId by auto-login and hands it to an AccessTokenCallback. The
 * constructor gathers the app id, preference store and device info, then login() posts the request
 * asynchronously. On success the token and signature image are saved before the token is reported.
 * Outcomes reach the caller through onAccessToken or onTokenError, and a device-info failure is
 * reported from the constructor itself, before login() is called.
 */
package cn.org.bjca.signet.component.core.activation;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.protocols.UserAutoLoginRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserAutoLoginResponse;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.DeviceInfoUtil;
import cn.org.bjca.signet.component.core.util.HttpClient;

/**
 * 签批自动登录流程
 *
 */
public class AutoLoginFlow {

    public final Context context;
    public final String msspId;
    public final String appId;
    public final PreferenceStore store;
    /**
     * Left null when device info cannot be read; login() treats that null as a sign that the error
     * was already reported.
     */
    public DeviceInfo deviceInfo;
    public final AccessTokenCallback callback;

    public AutoLoginFlow(Context context, String msspId, AccessTokenCallback callback) {
        this.context = context;
        this.msspId = msspId;
        this.callback = callback;
        // 获取appId
        appId = AppConfig.getValue(context, "APP_ID");
        // 用户token存储
        store = PreferenceStore.getInstance(context);
        // A failure here calls onTokenError while the object is still being built, so the caller's
        // error handler can run before login() is invoked.
        try {
            // 获取设备信息
            deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
        } catch (SignetException e) {
            e.printStackTrace();
            callback.onTokenError("0x12200000", e.getMessage());
        }
    }

    // 登录
    public void login() {
        // 设备信息获取失败时已回调错误，不再发送请求
        if (deviceInfo == null) {
            return;
        }
        UserAutoLoginRequest request = new UserAutoLoginRequest();
        request.setAppId(appId);
        request.setDeviceInfo(deviceInfo);
        request.setMsspID(msspId);
        // 自动登录请求
        HttpClient.sendAsync(context, "m2/userlogin", request, UserAutoLoginResponse.class, new ResultCallback<UserAutoLoginResponse>() {

            @Override
            public void onSuccess(UserAutoLoginResponse response) {
                // Only errCode "0" counts as success; any other code goes to onTokenError with the
                // server's own message.
                if ("0".equalsIgnoreCase(response.getErrCode())) {
                    // Both values are saved under the msspId with different suffixes before
                    // onAccessToken runs, so the token is already stored when the caller
                    // continues; a save failure reports 0x12200000 instead of the token.
                    try {
                        // token
                        String accessToken = response.getAccessToken();
                        // 存储accessToken
                        store.save(msspId, "_TOKEN", accessToken);
                        // 存储签名图片
                        store.save(msspId, "_HANDWRITE_IMG", response.getSignImage());
                        // 回调token信息
                        callback.onAccessToken(accessToken);
                    } catch (SignetException e) {
                        callback.onTokenError("0x12200000", e.getMessage());
                    }
                } else {
                    callback.onTokenError(response.getErrCode(), response.getErrMsg());
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                callback.onTokenError(errCode, errMsg);
            }
        });
    }
}
