/*
 * Reports an account's certificate state code to the hosting activity; it does not log in for
 * another flow. It checks the per-account waiting flag first and, if that is not set, sends the
 * same userlogin request that AutoLoginTask builds, without storing the returned token. Server
 * statuses, including error statuses, are returned inside a successful CossGetUserStateResult as
 * the user state code. Only an unreadable IMEI or a transport failure produces returnError.
 */
package cn.org.bjca.signet.coss.impl.flow;

import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.signet.coss.bean.CossGetUserStateResult;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.AutoLoginRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.UserLoginResponse;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;
import cn.org.bjca.signet.coss.impl.utils.CertStateUtil;
import cn.org.bjca.signet.coss.impl.utils.DeviceInfo;
import cn.org.bjca.signet.coss.impl.utils.PrefUtil;

public class UserStateTask {

    /**
     * 上下文
     */
    public SignetCossApiActivity activity;
    /**
     * 账号唯一标识
     */
    public String msspId;
    /**
     * 业务系统ID
     */
    public String appId;
    /**
     * 本地存储
     */
    public SecureStore storage;

    public UserStateTask(SignetCossApiActivity activity, String msspId) {
        activity.showLoading();

        this.activity = activity;
        this.msspId = msspId;
        this.appId = CossApiCore.getInstance().getAppId();
        this.storage = SecureStore.getInstance(activity);
    }

    public void start() {
        //正在导入证书中
        boolean isWaiting = PrefUtil.getBoolean(activity, "isWaiting_" + msspId, false);
        if (isWaiting) {
            // While the account waits for import, code 89003038 is reported as its state without
            // any network call.
            reportUserState("89003038");
        } else {
            autoLogin();
        }
    }

    /**
     * 自动登录, 查询证书状态
     */
    private void autoLogin() {
        // 请求参数
        AutoLoginRequest request = new AutoLoginRequest();
        request.setAppId(appId);
        request.setAppVersion("2.1.2");
        request.setDeviceName(DeviceInfo.getDeviceName());
        try {
            // The IMEI is read at request time, so a failure returns before anything is sent.
            request.setImei(DeviceInfo.getImei(activity));
        } catch (PkiException e) {
            e.printStackTrace();
            activity.returnError("0x12200000", e.getMessage());
            return;
        }
        request.setKeyId(storage.getValue(msspId, appId, "_KEY_ID"));
        request.setMobileID("");
        request.setMsspId(msspId);
        request.setOsVersion(DeviceInfo.getOsVersion());
        ApiClient.request(activity, "/mobile/v1/userlogin", request, UserLoginResponse.class, new ResponseCallback<UserLoginResponse>() {
            @Override
            public void onResponse(UserLoginResponse response) {
                int status = response.getStatus();
                String code = String.valueOf(status);

                // For 200 with TEMPORARY, "0x82400001" is recorded and reported, and any other 200
                // reports "200". 89004042 is recorded as the cert state and reported as
                // "89004042". Any other status, for example 89004041, is reported as its decimal
                // text without being stored.
                if (200 == status) {
                    if ("TEMPORARY".equals(response.getData().getCertStatus())) {
                        CertStateUtil.setCertState(activity, msspId, "0x82400001");
                        code = "0x82400001";
                    }
                } else if (89004042 == status) {
                    CertStateUtil.setCertState(activity, msspId, code);
                }

                //返回
                reportUserState(code);
            }

            @Override
            public void onFailure(final String code, String message) {
                activity.returnError(code, message);
            }
        });
    }

    /**
     * errCode is always 0x00000000, even for failure statuses; callers must read userStateCode to
     * learn the actual state.
     */
    private void reportUserState(String code) {
        // 固定值
        CossGetUserStateResult result = new CossGetUserStateResult();
        result.setErrCode("0x00000000");
        result.setErrMsg("成功");
        result.setUserStateCode(code);
        activity.returnResult(result);
    }

}
