/*
 * Updates a user's personal seal image on the server and caches the accepted image locally. The
 * constructor shows progress. fetchUserInfo logs in through AutoLoginFlow and keeps the access
 * token. updatePersonalSeal then posts the image with that token. Outcomes reach the activity
 * through onLoggedIn, onResult or onError. The token lives only in this object, so fetchUserInfo
 * must succeed before updatePersonalSeal is called.
 */
package cn.org.bjca.signet.component.core.activation;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealResponse;
import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.component.core.util.HttpClient;

/**
 * @ClassName PersonalSealUpdater
 * @Description 个人印章更新逻辑
 */
public class PersonalSealUpdater {

    /**
     * Receives the progress, login and result callbacks for both flows of this class.
     */
    private final SignetCoreApiActivity activity;
    private final String msspId;
    /**
     * Assigned only in fetchUserInfo's success callback and null until then; updatePersonalSeal
     * sends whatever value it holds at that moment.
     */
    private String accessToken;

    public PersonalSealUpdater(SignetCoreApiActivity activity, String msspId) {
        // Progress shown here is dismissed only when login succeeds; the login failure path calls
        // onError without dismissing it.
        activity.showProgress();
        this.activity = activity;
        this.msspId = msspId;
    }

    public void fetchUserInfo() {
        new AutoLoginFlow(activity, msspId, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // Progress is dismissed and the token is stored before onLoggedIn runs, so the
                // token is already in place when the activity is notified.
                activity.dismissProgress();
                PersonalSealUpdater.this.accessToken = accessToken;
                activity.onLoggedIn();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                activity.onError(errCode, errMsg);
            }
        }).login();
    }

    /**
     * Shows progress, builds the request from the cached token and the image string, and posts it
     * to m/updatepersonalseal.
     */
    public void updatePersonalSeal(final String image) {
        activity.showProgress();
        UpdateUserSealRequest request = new UpdateUserSealRequest();
        request.setAccessToken(accessToken);
        request.setImage(image);
        HttpClient.post(activity, "m/updatepersonalseal", request, UpdateUserSealResponse.class,
                new ResultCallback<UpdateUserSealResponse>() {
                    @Override
                    public void onSuccess(UpdateUserSealResponse result) {
                        // Server error code "0" (compared ignoring case) means success; any other
                        // code goes to onError with the server's own message.
                        if ("0".equalsIgnoreCase(result.getErrCode())) {
                            try {
                                // The accepted image is cached locally under _HANDWRITE_IMG for
                                // msspId. onResult is not delivered when this write reports an error.
                                PreferenceStore.getInstance(activity).putValue(msspId, "_HANDWRITE_IMG", image);
                            } catch (SignetException e) {
                                activity.onError("0x12200000", e.getMessage());
                                return;
                            }
                            // The result carries the exact image string that was sent and stored.
                            SignImageResult signImageResult = new SignImageResult();
                            signImageResult.setSignImageSrc(image);
                            activity.onResult(signImageResult);
                        } else {
                            activity.onError(result.getErrCode(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.onError(errCode, errMsg);
                    }
                });
    }


}
