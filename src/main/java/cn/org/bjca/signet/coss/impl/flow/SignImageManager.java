/*
 * Fetches and uploads the user's handwritten signature image. start() first runs AutoLoginTask for
 * the given msspId, then uses the returned token to ask the server for the current image, which
 * the activity displays. A later call to uploadSealImage sends a new image and reports the result.
 * Both requests pass non-200 statuses and network errors to callbackError.
 */
package cn.org.bjca.signet.coss.impl.flow;

import cn.org.bjca.signet.coss.bean.CossUploadSignatureResult;
import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.callback.FlowListener;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignImageRequest;
import cn.org.bjca.signet.coss.impl.bean.protocol.GetSignImageResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.UpdateSealData;
import cn.org.bjca.signet.coss.impl.bean.protocol.UpdateSealResponse;
import cn.org.bjca.signet.coss.impl.bean.protocol.UpdateUserSealRequest;
import cn.org.bjca.signet.coss.impl.store.SecureStore;
import cn.org.bjca.signet.coss.impl.utils.ApiClient;

public class SignImageManager {

    public SignetCossApiActivity activity;
    public String msspId;
    public String appId;
    public SecureStore keyStore;

    /**
     * Shows loading at once, and caches the app id and the SecureStore instance that
     * uploadSealImage uses to look up the stored token.
     */
    public SignImageManager(SignetCossApiActivity activity, String msspId) {
        activity.showLoading();
        this.activity = activity;
        this.msspId = msspId;
        this.appId = CossApiCore.getInstance().getAppId();
        this.keyStore = SecureStore.getInstance(activity);
    }

    public void start() {
        new AutoLoginTask(activity, msspId, new FlowListener() {
            @Override
            public void onError(String tag, String msg) {
                activity.callbackError(tag, msg);
            }

            @Override
            public void onSuccess(boolean hasAuthed, String token) {
                fetchSignImage(token);
            }

            @Override
            public void onFailure(String tag, String msg) {
                activity.callbackError(tag, msg);
            }
        }).start();
    }

    private void fetchSignImage(String accessToken) {
        final GetSignImageRequest request = new GetSignImageRequest();
        request.setAccessToken(accessToken);
        request.setSignImgId("");

        ApiClient.post(activity, "/mobile/v1/getSignImage", request, GetSignImageResponse.class,
                new ResponseCallback<GetSignImageResponse>() {
            @Override
            public void onResponse(GetSignImageResponse resp) {
                int status = resp.getStatus();
                if (status == 200) {
                    final String signImage = resp.getData().getSignImage();
                    activity.hideLoading();
                    activity.showSignImage(signImage);
                } else {
                    activity.callbackError(String.valueOf(status), resp.getMessage());
                }
            }

            @Override
            public void onError(String tag, String msg) {
                // This error tag does not end the flow. The activity hides loading and is shown an
                // empty image instead of receiving callbackError.
                if("0x81400010".equals(tag)){
                    //没图片
                    activity.hideLoading();
                    activity.showSignImage("");
                }else{
                   activity.callbackError(tag, msg);
                }

            }
        });
    }

    /**
     * Uses the access token stored under _TOKEN for this msspId and appId, not the one obtained in
     * start(), so the request depends on that stored entry.
     */
    public void uploadSealImage(final String image) {

        activity.showLoading();

        final UpdateUserSealRequest request = new UpdateUserSealRequest();
        request.setAccessToken(keyStore.get(msspId, appId, "_TOKEN"));
        request.setImage(image);
        ApiClient.post(activity, "/mobile/v1/collectSignImage", request, UpdateSealResponse.class,
                new ResponseCallback<UpdateSealResponse>() {
                    @Override
                    public void onResponse(UpdateSealResponse resp) {
                        int status = resp.getStatus();
                        if (status == 200) {
                            UpdateSealData data = resp.getData();
                            // When the response has no data, the default success message is used.
                            // The result returns the uploaded image to the caller alongside the
                            // message.
                            String msg = data != null ? data.getCollectMessage() : "设置手写签章成功";
                            final CossUploadSignatureResult result = new CossUploadSignatureResult();
                            result.setErrCode("0x00000000");
                            result.setErrMsg(msg);
                            result.setImage(image);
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
