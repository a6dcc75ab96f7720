/*
 * Logs an account in silently to get an access token and reports the outcome through a
 * FlowListener. The constructor collects the app ID, the secure store and the device IMEI. start
 * then checks a per-account waiting flag in preferences and, unless that flag is set, posts a
 * login request built from device data and the stored key ID. A 200 reply stores the token under
 * the account and app, marks a temporary certificate and hands the token on. Other statuses are
 * mapped to certificate-unavailable or error callbacks.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.content.Context;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.bean.protocol.AutoLoginRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.UserLoginData;
import cn.org.bjca.signet.coss.impl.bean.protocol.UserLoginResponse;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.exception.FlowException;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;
import cn.org.bjca.signet.coss.impl.utils.CertStateUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;
import cn.org.bjca.signet.coss.impl.utils.PrefUtil;

public class AutoLoginTask {

    /**
     * 上下文
     */
    public Context context;
    /**
     * 账号唯一标识
     */
    public String msspId;
    /**
     * 业务系统ID
     */
    public String appId;
    /**
     * 手机唯一码
     */
    public String imei;
    /**
     * 本地存储
     */
    public SecureStore storage;
    /**
     * 请求回调
     */
    public FlowListener callback;

    /**
     * The listener must be usable here already: a failed IMEI read reports error code 0x12200000
     * from inside the constructor, before start is called, and leaves imei null.
     */
    public AutoLoginTask(Context context, String msspId, FlowListener callback) {
        this.context = context;
        this.msspId = msspId;
        this.callback = callback;
        this.appId = CossApiCore.getInstance().getAppId();
        this.storage = SecureStore.getInstance(context);
        try {
            this.imei = DeviceInfo.getImei(context);
        } catch (PkiException e) {
            e.printStackTrace();
            callback.onError("0x12200000", e.getMessage());
        }
    }

    public void start() {
        // The constructor has already reported an unreadable IMEI.
        if (imei == null)
            return;
        // 是否处于待导入状态
        boolean isWaiting = PrefUtil.getBoolean(context, "isWaiting_" + msspId, false);
        // The flag key is "isWaiting_" plus the account ID, so each account has its own flag;
        // while it is true no network call is made.
        if (isWaiting)
            callback.onCertUnavailable("89003038", "证书尚未生成,请等待证书导入");
        else
            requestLogin();
    }

    /**
     * 登录校验
     */
    private void requestLogin() {
        // 请求参数
        AutoLoginRequest request = new AutoLoginRequest();
        request.setAppId(appId);
        request.setAppVersion("2.1.2");
        request.setDeviceName(DeviceInfo.getDeviceName());
        request.setImei(imei);
        // The key ID is read by account, app and the "_KEY_ID" suffix, the same three-part key
        // scheme the token is written under after a successful login.
        request.setKeyId(storage.getValue(msspId, appId, "_KEY_ID"));
        request.setMobileID("");
        request.setMsspId(msspId);
        request.setOsVersion(DeviceInfo.getOsVersion());
        ApiClient.request(context, "/mobile/v1/userlogin", request, UserLoginResponse.class, new ResponseCallback<UserLoginResponse>() {
            @Override
            public void onResponse(UserLoginResponse response) {
                int status = response.getStatus();
                String code = String.valueOf(status);

                if (200 == status) {
                    try {
                        // 手机保存的信息
                        UserLoginData data = response.getData();
                        // AccessToken
                        String token = data.getAccessToken();
                        // The token is persisted before the listener runs, so it is already in the
                        // store when onLoginSuccess is called.
                        storage.putValue(msspId, appId, "_TOKEN", token);
                        // Only a certStatus of exactly "TEMPORARY" counts as temporary; a null or
                        // any other status is treated as a regular certificate and leaves the
                        // stored cert state untouched.
                        boolean isTemp = "TEMPORARY".equals(data.getCertStatus());
                        if (isTemp)
                            CertStateUtil.setCertState(context, msspId, "0x82400001");

                        callback.onLoginSuccess(isTemp, token);
                    } catch (FlowException e) {
                        e.printStackTrace();
                        callback.onError(e.getErrCode(), e.getMessage());
                    }
                } else {
                    // For non-200 statuses, 89004042 also records its code as the account's cert
                    // state and is reported as unavailable, while 89004041 is reported as an error
                    // without touching stored state. Any other status passes the server message
                    // through, with the status in decimal as its code.
                    switch (status) {
                        case 89004042://彻底过期
                            CertStateUtil.setCertState(context, msspId, code);
                            callback.onCertUnavailable("89004042", "证书已过期，请更新证书");
                            break;
                        case 89004041://过期超过一个月
                            callback.onError("89004041", "证书过期超过一个月，请去重新下载证书");
                            break;
                        default:
                            callback.onError(code, response.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // Transport-level failures keep the code and message that ApiClient supplied.
                callback.onError(code, message);
            }
        });
    }

}
