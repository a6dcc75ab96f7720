/*
 * Runs an automatic login through AutoLoginTask and then uses the token it returns to post the
 * auto-sign time region from the launching intent to the server. The outcome goes back to the
 * activity, and start() must be called after construction to begin the flow. Login errors, login
 * failures, network errors and non-200 statuses all go to callbackError, while a 200 status
 * produces a result with the success code.
 */
package cn.org.bjca.signet.coss.impl.flow;

import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.AutoSignTimeRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.BaseResponse;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;

public class AutoSignTimeUpdater {
    public SignetCossApiActivity activity;
    public String accessToken;

    /**
     * Calls showLoading during construction, so loading begins before start() is invoked.
     */
    public AutoSignTimeUpdater(SignetCossApiActivity activity, String token) {
        activity.showLoading();
        this.activity = activity;
        this.accessToken = token;
    }

    public void start() {
        // Only onSuccess continues the flow. The hasAuthed flag is ignored, and the token passed
        // to onSuccess, not the stored accessToken, is used for the update.
        new AutoLoginTask(activity, accessToken, new FlowListener() {
            @Override
            public void onError(String errCode, String errMsg) {
                activity.callbackError(errCode, errMsg);
            }

            @Override
            public void onSuccess(boolean hasAuthed, String token) {
                updateAutoSignTime(token);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                activity.callbackError(errCode, errMsg);
            }
        }).start();
    }

    private void updateAutoSignTime(String token) {
        AutoSignTimeRequest request = new AutoSignTimeRequest();
        request.setAccessToken(token);
        // Reads the autoSignTime extra and defaults to an empty string when the key is absent.
        // getExtras() returns null when the intent carries no extras, so the activity must be
        // launched with extras.
        request.setTimeRegion(activity.getIntent().getExtras().getString("autoSignTime", ""));
        ApiClient.post(activity, "/mobile/v1/updatePerAutoSignRegion", request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse resp) {
                // Any status other than 200 is reported with the number as text; for example,
                // status 500 becomes errCode "500" with the server's message.
                int status = resp.getStatus();
                if (status == 200) {
                    final CossResultBase result = new CossResultBase();
                    result.setErrCode("0x00000000");
                    result.setErrMsg("成功");
                    activity.callbackResult(result);
                } else {
                    activity.callbackError(String.valueOf(status), resp.getMessage());
                }
            }

            @Override
            public void onError(String tag, String msg) {
                activity.callbackError(tag, msg);
            }
        });
    }
}
