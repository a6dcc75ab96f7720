/*
 * Looks up where and in what state the document identified by docId is to be signed. start() logs
 * in through AutoLoginFlow, and with the token requestLocation calls m2/getsignlocation. A
 * response with errCode "0" is copied into a DocuInfoResult for returnResult; anything else goes
 * to returnError.
 */
package cn.org.bjca.signet.component.core.activation;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.LocationRequest;
import cn.org.bjca.signet.component.core.bean.protocols.LocationResponse;
import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.util.HttpClient;

/**
 * 获取单据签署位置及状态流程
 *
 */
public class DocuLocationFlow {
    /**
     * 单据编码
     */
    public final String docId;

    public final SignetCoreApiActivity activity;

    public final String msspId;

    /**
     * Shows the loading indicator at construction, before login or any request begins.
     */
    public DocuLocationFlow(SignetCoreApiActivity activity, String msspId, String docId) {
        activity.showLoading();
        this.activity = activity;
        this.msspId = msspId;
        this.docId = docId;
    }

    public void start() {
        new AutoLoginFlow(activity, msspId, new AccessTokenCallback() {
            @Override
            public void onAccessToken(String accessToken) {
                requestLocation(accessToken);
            }

            @Override
            public void onTokenError(String errCode, String errMsg) {
                // Login errors, including a device-info failure, end the flow here without
                // requesting the location.
                activity.returnError(errCode, errMsg);
            }
        }).login();
    }


    private void requestLocation(String accessToken) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setAccessToken(accessToken);
        locationRequest.setId(docId);
        HttpClient.sendAsync(activity, "m2/getsignlocation", locationRequest, LocationResponse.class, new ResultCallback<LocationResponse>() {
            @Override
            public void onSuccess(LocationResponse locationResponse) {
                if ("0".equalsIgnoreCase(locationResponse.getErrCode())) {
                    // The server's viewURL becomes the result's document URL and its image the
                    // person's signature image; status and location are copied as they are.
                    DocuInfoResult docuInfoResult = new DocuInfoResult();
                    docuInfoResult.setDocuStatus(locationResponse.getDocuStatus());
                    docuInfoResult.setDocuURL(locationResponse.getViewURL());
                    docuInfoResult.setLocation(locationResponse.getLocation());
                    docuInfoResult.setPersionSingImage(locationResponse.getImage());
                    activity.returnResult(docuInfoResult);
                } else {
                    activity.returnError(locationResponse.getErrCode(), locationResponse.getErrMsg());
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Network failures are returned with HttpClient's own code and message.
                activity.returnError(errCode, errMsg);
            }
        });
    }
}
