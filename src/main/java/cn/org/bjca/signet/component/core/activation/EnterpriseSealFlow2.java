/*
 * Collects a user's enterprise seals with their images for SignetCoreApiActivity. After
 * AutoLoginFlow supplies a token, requestEnterpriseSeals asks m2/getenterpriseseal for the company
 * name and seal list. fetchSealImages then starts a worker thread that downloads each seal image
 * synchronously, in list order. The worker reports through a SealImageCallback whose methods post
 * back to the UI thread, where addSealImages or showError hands the outcome to the activity. One
 * EnterpriseResultInfo per request carries the name from the first call into the final result.
 */
package cn.org.bjca.signet.component.core.activation;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.EnterPriseImage;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseSeal;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageResponse;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealResponse;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.listener.SealImageCallback;
import cn.org.bjca.signet.component.core.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户企业印章
 *
 */
public class EnterpriseSealFlow2 {
    public final SignetCoreApiActivity activity;
    public final String msspId;

    public EnterpriseSealFlow2(SignetCoreApiActivity activity, String msspId) {
        activity.showLoading();
        this.activity = activity;
        this.msspId = msspId;
    }

    public void start() {
        new AutoLoginFlow(activity, msspId, new AccessTokenCallback() {
            @Override
            public void onAccessToken(String accessToken) {
                requestEnterpriseSeals(accessToken);
            }

            @Override
            public void onTokenError(String errCode, String errMsg) {
                activity.returnError(errCode, errMsg);
            }
        }).login();
    }

    /**
     * The token is captured by the response callback and passed on to every image request, so one
     * login serves all the calls.
     */
    private void requestEnterpriseSeals(final String accessToken) {
        EnterPriseSealRequest request = new EnterPriseSealRequest();
        request.setAccessToken(accessToken);
        // Created before the request and captured by the callbacks; the company name is set on it
        // at once, the image list only after every download succeeds.
        final EnterpriseResultInfo resultInfo = new EnterpriseResultInfo();
        HttpClient.sendAsync(activity, "m2/getenterpriseseal", request, EnterPriseSealResponse.class, new ResultCallback<EnterPriseSealResponse>() {
            @Override
            public void onSuccess(EnterPriseSealResponse response) {
                if ("0".equalsIgnoreCase(response.getErrCode())) {
                    resultInfo.setGongsiname(response.getName());
                    fetchSealImages(accessToken, response.getEnterpriseSeal(), new SealImageCallback() {
                        @Override
                        public void onImagesLoaded(List<EnterPriseImage> imgList) {
                            // onImagesLoaded runs on the worker thread, so the result is posted to
                            // the UI thread before it reaches the activity.
                            activity.runOnUiThread(() -> addSealImages(resultInfo, imgList));
                        }

                        @Override
                        public void onImageError(String errCode, String errMsg) {
                            activity.runOnUiThread(() -> showError(errCode, errMsg));
                        }
                    });
                } else {
                    activity.returnError(response.getErrCode(), response.getErrMsg());
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                activity.returnError(errCode, errMsg);
            }
        });
    }

    /**
     * Completes the shared result with the image list and wraps it in EnterpriseSealTotalInfo, the
     * object returned to the caller.
     */
    private void addSealImages(EnterpriseResultInfo resultInfo, List<EnterPriseImage> imgList) {
        resultInfo.setValue(imgList);
        EnterpriseSealTotalInfo totalInfo = new EnterpriseSealTotalInfo();
        totalInfo.setEnterPriseResultInfo(resultInfo);
        activity.returnResult(totalInfo);
    }

    private void showError(String errCode, String errMsg) {
        activity.returnError(errCode, errMsg);
    }

    /**
     * Returns at once; the list starts empty and is filled only by the worker thread, which alone
     * uses it until it is handed to onImagesLoaded.
     */
    private void fetchSealImages(final String accessToken, final List<EnterpriseSeal> enterpriseSeals,
                                 final SealImageCallback callback) {
        final List<EnterPriseImage> enterPriseImageList = new ArrayList<>();
        new Thread(() -> downloadSealImages(enterpriseSeals, accessToken, callback, enterPriseImageList)).start();
    }

    private void downloadSealImages(List<EnterpriseSeal> enterpriseSeals, String accessToken, SealImageCallback callback,
                                    List<EnterPriseImage> enterPriseImageList) {
        // An empty seal list skips the loop and reports an empty image list as success.
        for (EnterpriseSeal enterpriseSeal : enterpriseSeals) {
            EnterPriseSealImageRequest enterPriseSealImageRequest = new EnterPriseSealImageRequest();
            enterPriseSealImageRequest.setAccessToken(accessToken);
            enterPriseSealImageRequest.setImageID(enterpriseSeal.getImageID());
            // Blocks the worker thread until the response arrives; a null result ends the fetch
            // with a generic server-error message.
            EnterPriseSealImageResponse enterPriseSealImageResponse = HttpClient.sendSync(this.activity,  "m2/getenterprisesealimage", enterPriseSealImageRequest, EnterPriseSealImageResponse.class);
            if (enterPriseSealImageResponse == null) {
                callback.onImageError("0x12200000", "服务端返回错误");
                return;
            }
            if ("0".equalsIgnoreCase(enterPriseSealImageResponse.getErrCode())) {
                EnterPriseImage enterPriseImage = new EnterPriseImage();
                enterPriseImage.setName(enterpriseSeal.getName());
                enterPriseImage.setImgurl(enterPriseSealImageResponse.getImage());
                // Only seals whose response has errCode "0" are added; any other errCode stops the
                // loop and onImagesLoaded is not reached.
                enterPriseImageList.add(enterPriseImage);
            }else{
                // The first failing image ends the whole fetch; images already downloaded are
                // discarded and no result is returned.
                callback.onImageError(enterPriseSealImageResponse.getErrCode(), enterPriseSealImageResponse.getErrMsg());
                return;
            }
        }
        callback.onImagesLoaded(enterPriseImageList);
    }

}
