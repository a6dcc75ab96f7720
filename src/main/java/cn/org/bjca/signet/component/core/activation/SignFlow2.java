/*
 * Drives one signing job through three server calls in a fixed order: an automatic login supplies
 * an access token, the key state is checked, then sign init returns the data to sign with its
 * algorithm policy and sign type. After init the code picks how to get the PIN (the caller's PIN,
 * a confirm dialog under a no-PIN certificate policy, fingerprint, or a typed PIN), signs locally
 * and posts the signatures to the finish endpoint. The access token and PIN live in fields that
 * one step writes and a later step reads. Results and errors reach the caller only through the
 * SignCallback.
 */
package cn.org.bjca.signet.component.core.activation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.bean.protocols.RequestBase;
import cn.org.bjca.signet.component.core.bean.protocols.SignFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.SignFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.SignInitResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitRequest;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.FingerprintCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.listener.SignCallback;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.DialogUtil;
import cn.org.bjca.signet.component.core.util.FingerprintAuthHelper;
import cn.org.bjca.signet.component.core.util.HttpClient;
import cn.org.bjca.signet.component.core.util.JsonUtil;
import cn.org.bjca.signet.component.core.util.SignDataHelper;
import cn.org.bjca.signet.component.core.util.TimeFormatter;
import cn.org.bjca.signet.component.core.view.ConfirmDialog;

import java.util.List;

/**
 * Logs in, checks the key state and runs a collaborative sign job.
 */
public class SignFlow2 {

    /**
     * Must be a SignetCoreApiActivity, because handleSignInit and signData cast it to hide and
     * show the loading indicator; any other Context fails with a ClassCastException there.
     */
    private  Context context;
    private final String account;
    private String accessToken;
    /**
     * Starts as the caller's PIN. It is replaced by a typed PIN, a fingerprint result or the
     * cached random PIN before signData reads it.
     */
    private String pin;
    private final String signDataGroupId;
    private SignCallback listener;

    /**
     * Per-account store read for the fingerprint marker "_FINGER_IV", the random PIN and the
     * certificates returned on success.
     */
    private final PreferenceStore cache;

    public SignFlow2(Context context, String account, String signDataGroupId, String pin, SignCallback listener) {
        this.context = context;
        this.account = account;
        this.signDataGroupId = signDataGroupId;
        this.pin = pin;
        this.listener = listener;
        cache = PreferenceStore.getInstance(context);
    }

    /**
     * Entry point; every later step runs from the login callback, so nothing is sent before a
     * token exists.
     */
    public void start() {
        new AutoLoginFlow(context, account, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // Stored before fetchKeyState because each later request reads the token from this
                // field.
                SignFlow2.this.accessToken = accessToken;
                fetchKeyState();
            }

            @Override
            public void onFailure(String code, String message) {
                listener.onFailure(code, message);
            }
        }).login();
    }

    /**
     * Asks the server for the key state and continues to initSign only when the call succeeds and
     * the key is not locked.
     */
    private void fetchKeyState() {
        RequestBase request = new GetKeyStateRequest();
        request.setAccessToken(accessToken);
        HttpClient.post(context, "m2/getuserkeystate", request, GetKeyStateResponse.class, new ResultCallback<GetKeyStateResponse>() {
            @Override
            public void onSuccess(GetKeyStateResponse response) {
                String errCode = response.getErrCode();
                if ("0".equals(errCode)) {
                    String state = response.getState();
                    // The comparison ignores case. A null or any other state counts as usable and
                    // proceeds to initSign; a locked key ends the flow with the formatted lock
                    // time in the message.
                    if ("PIN_LOCKED".equalsIgnoreCase(state)) {
                        listener.onFailure("0x12200000", "密钥已冻结,请 " + TimeFormatter.format(response.getLockTime()) + "后重试");
                    } else {
                        initSign();
                    }
                } else {
                    listener.onFailure(errCode, response.getErrMsg());
                }
            }

            @Override
            public void onFailure(String code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * Requests the sign job for the stored group id; a "0" error code hands the whole response to
     * handleSignInit, and anything else is passed to the listener unchanged.
     */
    private void initSign() {
        UserSignInitRequest request = new UserSignInitRequest();
        request.setAccessToken(accessToken);
        request.setSignDataGroupId(this.signDataGroupId);
        HttpClient.post(
                context, "m2/signinit", request, SignInitResponse.class,
                new ResultCallback<SignInitResponse>() {
                    @Override
                    public void onSuccess(SignInitResponse response) {
                        String errCode = response.getErrCode();
                        if ("0".equalsIgnoreCase(errCode)) {
                            handleSignInit(response);
                        } else {
                            listener.onFailure(errCode, response.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        listener.onFailure(code, message);
                    }
                }
        );
    }

    @SuppressLint("NewApi")
    private void handleSignInit(final SignInitResponse response) {
        // Decided from the job's own algorithm policy and sign type, so the same app can need a
        // PIN for one job and not for another.
        final boolean noPin = isNoPinPolicy(response.getAlgoPolicy(), response.getSignType());
        // A caller-supplied PIN skips all dialogs. It is rejected under a no-PIN policy; otherwise
        // it is used as given and, because false is passed, handed back on success.
        if (!TextUtils.isEmpty(pin)) {
            if (noPin) {
                listener.onFailure("0x12200001", "无Pin策略下请勿传Pin调用签名，以免造成集成误解");
            } else {
                signData(response, false);
            }
            return;
        }
        // 无PIN提示用户点击确认
        ((SignetCoreApiActivity) context).hideLoading();
        // Loading is hidden above so the dialogs are visible; signData shows it again. The no-PIN
        // case only asks the user to confirm, with the server's memo appended to the prompt.
        if (noPin) {
            new ConfirmDialog(context, "", "请本人确认并点击按钮继续签名操作\n" + response.getMemo(), "取消", "确定", this::onCancelClicked, view -> onPinConfirmed(response, view)).show();
            return;
        }
        // An empty fingerprint marker for this account means fingerprint is not set up, so a PIN
        // dialog is shown; otherwise fingerprint is tried first, with a PIN dialog as fallback.
        if (TextUtils.isEmpty(cache.get(account, "_FINGER_IV"))) {
            DialogUtil.showPinInput(context, new DialogUtil.PinInputListener() {
                @Override
                public void onCancel() {
                    listener.onFailure("0x11000001", "用户取消操作");
                }

                @Override
                public void onPinEntered(String pin) {
                    SignFlow2.this.pin = pin;
                    signData(response, false);
                }
            });
        } else {
            FingerprintAuthHelper.authenticate(
                    context, account, new FingerprintCallback() {
                        @Override
                        public void onCancel() {
                            listener.onFailure("0x11000001", "用户取消操作");
                        }

                        @Override
                        public void onSuccess(String pin) {
                            // 指纹识别成功
                            SignFlow2.this.pin = pin;
                            // noPin is always false here because the no-PIN case returned earlier,
                            // so the recovered PIN is returned to the caller on success.
                            signData(response, noPin);
                        }

                        @Override
                        public void onUsePin() {
                            // 取消了指纹输入
                            DialogUtil.showPinInput(
                                    context, new DialogUtil.PinInputListener() {
                                        @Override
                                        public void onCancel() {
                                            listener.onFailure("0x11000001", "用户取消操作");
                                        }

                                        @Override
                                        public void onPinEntered(String pin) {
                                            SignFlow2.this.pin = pin;
                                            signData(response, noPin);
                                        }
                                    });
                        }

                        @Override
                        public void onError(String message) {
                            listener.onFailure("0x12200000", message);
                        }
                    });
        }
    }

    private void onCancelClicked(View view) {
        listener.onFailure("0x11000001", "用户取消操作");
    }

    /**
     * Confirming under a no-PIN policy signs with the random PIN cached for the account; passing
     * true keeps that PIN out of the success result.
     */
    private void onPinConfirmed(SignInitResponse response, View view) {
        pin = cache.get(account, "_RANDOM_PIN");
        signData(response, true);
    }

    /**
     * pinEntered true withholds the PIN from onSuccess and false returns it. The init response
     * supplies everything the signature needs.
     */
    private void signData(final SignInitResponse response, final boolean pinEntered) {
        ((SignetCoreApiActivity) context).showLoading();
        final String algoPolicy = response.getAlgoPolicy();
        final String signType = response.getSignType();
        final String dataType = response.getDataType();
        final String groupId = response.getSignDataGroupId();
        // This same list is signed, sent to the finish endpoint, then filled with the server's
        // per-job results and returned to the caller.
        final List<SignDataInfos> signDataInfos = response.getSignDataInfos();
        try {
            // 本地计算 Sign
            SignDataHelper.sign(context, signDataInfos, algoPolicy, signType, dataType, account, pin);
        } catch (SignetException e) {
            e.printStackTrace();
            // A local signing failure stops the flow before any finish request is sent.
            listener.onFailure("0x12200000", e.getMessage());
            return;
        }
        SignFinishRequest request = new SignFinishRequest();
        request.setAccessToken(accessToken);
        request.setSignDataGroupId(groupId);
        request.setSignDataInfos(signDataInfos);
        ResultCallback<SignFinishResponse> finishCallback = new ResultCallback<SignFinishResponse>() {
            @Override
            public void onSuccess(SignFinishResponse response) {
                String errCode = response.getErrCode();
                if ("0".equalsIgnoreCase(errCode)) {
                    String cacheKey = "";
                    // The certificate key follows the algorithm and sign type: a policy containing
                    // "SM2" with sign type "auth" reads "_SM2_AUTH_CERT", and any sign type other
                    // than AUTH reads the signing certificate. RSA is checked first.
                    if (algoPolicy.contains("RSA")) {
                        cacheKey = "AUTH".equalsIgnoreCase(signType) ? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
                    } else if (algoPolicy.contains("SM2")) {
                        cacheKey = "AUTH".equalsIgnoreCase(signType) ? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
                    }
                    String cert = cache.get(account, cacheKey);
                    List<SignDataInfos> respSignDataInfos = response.getSignDataInfos();
                    // Each local entry is matched to server entries by job id, ignoring case. If
                    // the server repeats a job id, the last match wins; a local entry with no
                    // match keeps its own values.
                    for (int i = 0; i < signDataInfos.size(); i++) {
                        SignDataInfos signDataInfosIn = signDataInfos.get(i);
                        for (int j = 0; j < respSignDataInfos.size(); j++) {
                            SignDataInfos signDataInfosOut = respSignDataInfos.get(j);
                            if (signDataInfosIn.getSignDataJobID().equalsIgnoreCase(signDataInfosOut.getSignDataJobID())) {
                                signDataInfosIn.setSignature(signDataInfosOut.getSignature());
                                signDataInfosIn.setErrCode(signDataInfosOut.getErrCode());
                                signDataInfosIn.setBusinessId(signDataInfosOut.getBusinessId());
                                // A sign parameter already set locally is kept; the server's value
                                // only fills an empty one.
                                if (TextUtils.isEmpty(signDataInfosIn.getSignParame())) {
                                    signDataInfosIn.setSignParame(signDataInfosOut.getSignParame());
                                }
                            }
                        }
                    }
                    // Example: a PIN typed into the dialog comes back to the caller, but the
                    // cached random PIN from the no-PIN confirm path yields null.
                    String signPin = !pinEntered ? SignFlow2.this.pin : null;
                    listener.onSuccess(signDataInfos, cert, signPin);
                } else {
                    listener.onFailure(errCode, response.getErrMsg());
                }
            }

            @Override
            public void onFailure(String code, String message) {
                listener.onFailure(code, message);
            }
        };
        HttpClient.post(
                context, "m2/signdatafinish", request, SignFinishResponse.class, finishCallback);
    }

    /**
     * Looks up the app's policy JSON stored under "APP_POLICY_" plus the configured app id. It
     * returns true at the first COORDINATION certificate policy whose algorithm is contained in
     * the job's algorithm policy, whose sign type matches ignoring case, and whose PIN policy is
     * NO_PIN. An empty list gives false.
     */
    private boolean isNoPinPolicy(String algoPolicy, String signType) {
        String appId = AppConfig.getString(context, "APP_ID");
        String appPolicy = AppConfig.getString(context, "APP_POLICY_" + appId);
        AppPolicy result = JsonUtil.fromJson(appPolicy, AppPolicy.class);
        boolean noPin = false;
        List<CertPolicy> certPolicys = result.getCertPolicys();
        for (CertPolicy certPolicy : certPolicys) {
            String certGenType = certPolicy.getCertGenType();
            String certAlgoPolicy = certPolicy.getAlgoPolicy();
            String certSignType = certPolicy.getSignType();
            String pinPolicy = certPolicy.getUsePINPolicy();
            if ("COORDINATION".equalsIgnoreCase(certGenType) && algoPolicy.contains(certAlgoPolicy)
                    && signType.equalsIgnoreCase(certSignType) && "NO_PIN".equalsIgnoreCase(pinPolicy)) {
                noPin = true;
                break;
            } else {
                noPin = false;
            }
        }
        return noPin;
    }
}
