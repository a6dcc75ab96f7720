/*
 * Retrieves a signature image for an account, identified by the signImgId in the activity's
 * intent, and returns it to the hosting activity. It takes two steps: AutoLoginTask obtains an
 * access token, and only on login success is the image request sent with that token. Every failure
 * path, whether from login or from the image request, ends in returnError.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.os.Bundle;

import cn.org.bjca.signet.coss.bean.CossGetSignPicResult;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignImageRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignImageResponse;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;

public class GetSignPicTask {

    public SignetCossApiActivity activity;
    public String msspId;

    public GetSignPicTask(SignetCossApiActivity activity, String msspId) {
        // Loading is shown at construction, before login starts, and this class never hides it.
        activity.showLoading();
        this.activity = activity;
        this.msspId = msspId;
    }

    public void start() {
        new AutoLoginTask(activity, msspId, new FlowListener() {
            @Override
            public void onCertUnavailable(String code, String message) {
                activity.returnError(code, message);
            }

            @Override
            public void onLoginSuccess(boolean isTemp, String token) {
                fetchSignPic(token);
            }

            @Override
            public void onError(String code, String message) {
                activity.returnError(code, message);
            }
        }).start();
    }

    private void fetchSignPic(String token) {
        // signImgId
        Bundle bundle = activity.getIntent().getExtras();
        // A missing "signImgId" extra falls back to an empty string and the request is still sent;
        // a missing extras Bundle would throw NullPointerException here.
        String signImgId = bundle.getString("signImgId", "");

        // 请求参数
        GetSignImageRequest request = new GetSignImageRequest();
        request.setAccessToken(token);
        request.setSignImgId(signImgId);
        // 请求
        ApiClient.request(activity, "/mobile/v1/getSignImage", request, GetSignImageResponse.class,
                new ResponseCallback<GetSignImageResponse>() {
                    @Override
                    public void onResponse(GetSignImageResponse response) {
                        int status = response.getStatus();
                        // A non-200 status is returned as an error coded with the decimal status
                        // and the server message.
                        if (200 == status) {
                            // The image is taken as the server returned it and placed in the
                            // result without conversion.
                            String signPic = response.getData().getSignImage();

                            CossGetSignPicResult result = new CossGetSignPicResult();
                            // 固定值
                            result.setErrCode("0x00000000");
                            result.setErrMsg("成功");
                            result.setSignPic(signPic);
                            activity.returnResult(result);
                        } else
                            activity.returnError(String.valueOf(status), response.getMessage());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        activity.returnError(code, message);
                    }
                });
    }

}
