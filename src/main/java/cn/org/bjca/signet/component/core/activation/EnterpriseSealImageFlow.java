/*
 * Downloads one enterprise seal image, chosen by imageId, for the current user. The flow shows
 * loading when it is built and gets an access token through AutoLoginFlow in fetchAccessToken.
 * requestEnterpriseSealImage then sends the token and image ID to m2/getenterprisesealimage. A "0"
 * error code yields an EnterpriseSealImg holding the returned image; any other code, a login
 * failure or a transport failure goes to activity.returnError.
 */
package cn.org.bjca.signet.component.core.activation;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageResponse;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.util.HttpClient;

/**
 * 获取印章图片流程
 */
public class EnterpriseSealImageFlow {

    private final SignetCoreApiActivity activity;

    private final String certName;

    /**
     * Fixed at construction and sent unchanged as the request's image ID, so each instance fetches
     * exactly one image.
     */
    private final String imageId;

    public EnterpriseSealImageFlow(SignetCoreApiActivity activity,
                                   String certName,
                                   String imageId) {
        activity.showLoading();
        this.activity = activity;
        this.certName = certName;
        this.imageId = imageId;
    }

    public void fetchAccessToken() {
        new AutoLoginFlow(activity, certName, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                requestEnterpriseSealImage(accessToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.returnError(errorCode, errorMsg);
            }
        }).login();
    }

    /**
     * 获取印章图片
     */
    private void requestEnterpriseSealImage(String accessToken) {
        EnterPriseSealImageRequest request = new EnterPriseSealImageRequest();
        request.setAccessToken(accessToken);
        // The image ID is the only input besides the token; the server picks the image by it.
        request.setImageID(imageId);

        HttpClient.send(activity, "m2/getenterprisesealimage", request, EnterPriseSealImageResponse.class, new ResultCallback<EnterPriseSealImageResponse>() {

            @Override
            public void onSuccess(EnterPriseSealImageResponse response) {
                if("0".equalsIgnoreCase(response.getErrCode())){
                    EnterpriseSealImg sealImg = new EnterpriseSealImg();
                    // Only the image is copied into the result; no other response field reaches
                    // the caller.
                    sealImg.setEnterpriseImage(response.getImage());
                    activity.returnResult(sealImg);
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
