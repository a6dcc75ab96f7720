/*
 * Fetches the enterprise seals available to the current user. Construction shows loading, and
 * fetchAccessToken logs in through AutoLoginFlow. The token goes to requestEnterpriseSeal, which
 * calls the m2/getenterpriseseal endpoint and turns the reply into an EnterpriseSealBaseInfo for
 * the activity. Login errors, transport errors and nonzero server codes are all sent to
 * activity.returnError with their original code and message.
 */
package cn.org.bjca.signet.component.core.activation;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealResponse;
import cn.org.bjca.signet.component.core.bean.protocols.RequestBase;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.util.HttpClient;

/**
 * 获取印章列表流程
 */
public class EnterpriseSealFlow {

    private final SignetCoreApiActivity activity;

    private final String certName;

    public EnterpriseSealFlow(SignetCoreApiActivity activity, String certName) {
        activity.showLoading();
        this.activity = activity;
        this.certName = certName;
    }

    public void fetchAccessToken() {
        new AutoLoginFlow(activity, certName, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                requestEnterpriseSeal(accessToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.returnError(errorCode, errorMsg);
            }
        }).login();
    }


    private void requestEnterpriseSeal(String accessToken){
        // Declared as RequestBase because only the access token is set; the seal request needs no
        // other fields here.
        RequestBase request = new EnterPriseSealRequest();
        request.setAccessToken(accessToken);

        HttpClient.send(activity, "m2/getenterpriseseal", request, EnterPriseSealResponse.class, new ResultCallback<EnterPriseSealResponse>() {
            @Override
            public void onSuccess(EnterPriseSealResponse response) {
                // Error code "0", compared ignoring case, means success; any other code is
                // returned as an error with the server's message.
                if("0".equalsIgnoreCase(response.getErrCode())){
                    // The enterprise name and the seal list come from the same response, so the
                    // result describes one enterprise and its seals together.
                    EnterpriseSealBaseInfo baseInfo = new EnterpriseSealBaseInfo();
                    baseInfo.setEnterpriseName(response.getName());
                    baseInfo.setList(response.getEnterpriseSeal());
                    activity.returnResult(baseInfo);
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
