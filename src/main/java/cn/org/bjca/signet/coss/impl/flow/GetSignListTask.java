/*
 * Fetches one page of sign records for an account and returns it through the hosting activity.
 * start first runs AutoLoginTask, and only its success callback continues, passing the fresh
 * access token to fetchSignList. Certificate-unavailable and error outcomes both end the flow with
 * returnError. Paging, date range and list type come from a SignListInfo carried by the activity's
 * launching intent. A 200 reply is copied field by field into a CossGetSignListResult.
 */
package cn.org.bjca.signet.coss.impl.flow;

import android.os.Bundle;

import cn.org.bjca.signet.coss.bean.CossGetSignListResult;
import cn.org.bjca.signet.coss.bean.SignListInfo;
import cn.org.bjca.signet.coss.enums.SignListType;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.CossGetSignDataListRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignListData;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignListResponse;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;

public class GetSignListTask {

    public SignetCossApiActivity activity;
    public String msspId;

    public GetSignListTask(SignetCossApiActivity activity, String msspId) {
        // The loading indicator appears as soon as the task is built, before any login or request;
        // nothing in this class hides it again.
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
                fetchSignList(token);
            }

            @Override
            public void onError(String code, String message) {
                activity.returnError(code, message);
            }
        }).start();
    }

    private void fetchSignList(String token) {
        // 查询条件
        Bundle bundle = activity.getIntent().getExtras();
        // The intent extras must hold a SignListInfo under "signListInfo"; if the extras or that
        // entry are missing, the dereferences below throw NullPointerException.
        SignListInfo signListInfo = (SignListInfo) bundle.getSerializable("signListInfo");

        // 请求参数
        CossGetSignDataListRequest request = new CossGetSignDataListRequest();
        request.setAccessToken(token);
        request.setPageNum(signListInfo.getPageNum());
        request.setPageSize(signListInfo.getPageSize());
        request.setBeginDate(signListInfo.getBeginDate());
        request.setEndDate(signListInfo.getEndDate());
        // For the UNSIGN type no status filter is sent. Any other type is sent as its toString
        // text, so the server filters by that type.
        if (!SignListType.UNSIGN.equals(signListInfo.getSignListType()))
            request.setStatus(signListInfo.getSignListType() + "");
        // 请求
        ApiClient.request(activity, "/mobile/v1/getSignDataList", request, GetSignListResponse.class,
                new ResponseCallback<GetSignListResponse>() {
                    @Override
                    public void onResponse(GetSignListResponse response) {
                        int status = response.getStatus();
                        // Any non-200 status becomes an error whose code is the decimal status,
                        // for example 89004042 becomes "89004042", with the server's message.
                        if (200 == status) {
                            GetSignListData data = response.getData();

                            CossGetSignListResult result = new CossGetSignListResult();
                            // 固定值
                            result.setErrCode("0x00000000");
                            result.setErrMsg("成功");
                            result.setCurrentNum(data.getCurrentNum());
                            result.setPageNum(data.getPageNum());
                            result.setPageSize(data.getPageSize());
                            result.setTotalNum(data.getTotalNum());
                            result.setTotalPage(data.getTotalPage());
                            // The paging counters and the list are passed through unchanged from
                            // the server data; no paging is done locally.
                            result.setSignList(data.getSignList());
                            activity.returnResult(result);
                        } else
                            activity.returnError(String.valueOf(status), response.getMessage());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Network or parsing failures reported by ApiClient end the flow with the
                        // code and message as given.
                        activity.returnError(code, message);
                    }
                });
    }

}
