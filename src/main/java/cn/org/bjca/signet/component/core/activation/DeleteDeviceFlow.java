/*
 * Unbinds a device from the user's account on the server. The constructor shows the activity's
 * loading indicator. fetchAccessToken then gets a token through AutoLoginFlow, and on success
 * requestDeleteDevice posts the removal request. Login failures, transport failures and server
 * replies all end in the activity's returnResult or returnError, so callers only need to call
 * fetchAccessToken once after construction.
 */
package cn.org.bjca.signet.component.core.activation;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.DeleteDeviceRequest;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.util.HttpClient;

/**
 * 解绑流程
 */
public class DeleteDeviceFlow {

    private final SignetCoreApiActivity activity;

    private final String certName;

    /**
     * Loading is shown at construction, so it is already visible while the token is being fetched.
     */
    public DeleteDeviceFlow(SignetCoreApiActivity activity, String certName) {
        activity.showLoading();
        this.activity = activity;
        this.certName = certName;
    }


    public void fetchAccessToken() {
        new AutoLoginFlow(activity, certName, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // Deletion starts only once a token exists; a login failure skips it and passes
                // the login error code through unchanged.
                requestDeleteDevice(accessToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.returnError(errorCode, errorMsg);
            }
        }).login();
    }

    /**
     * 设备解绑
     */
    private void requestDeleteDevice(String accessToken){

        DeleteDeviceRequest request = new DeleteDeviceRequest();
        request.setAccessToken(accessToken);
        request.setVersion("2.0");
        // The device to remove comes from the launching intent's extra, not from the constructor;
        // if that extra is absent the request carries null.
        request.setDeviceID(activity.getIntent().getStringExtra("DEL_DEVIVE_ID"));

        HttpClient.send(activity, "m2/removeuserdevice", request, MsspResponseBase.class, new ResultCallback<MsspResponseBase>() {
            @Override
            public void onSuccess(MsspResponseBase response) {
                String errCode = response.getErrCode();
                // Error code "0" means success; removal returns no data, so the caller gets an
                // empty SignetBaseResult.
                if("0".equalsIgnoreCase(errCode)){
                    activity.returnResult(new SignetBaseResult());
                }else{
                    activity.returnError(response.getErrCode(), response.getErrMsg());
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.returnError(errorCode, errorMsg);
            }
        });
    }
}
