/*
 * Runs the coordinated signing protocol for one certificate and reports the signatures through a
 * SignCallback. Control passes through chained asynchronous callbacks. fetchAccessToken logs in,
 * and queryKeyState rejects a frozen key. startSign picks the algorithm and sign type from the
 * stored app policy and obtains a PIN: the caller's, one typed in a dialog, one unlocked by
 * fingerprint, or a cached random PIN after a confirm dialog. requestSignInit asks the server for
 * the data to sign, and signData signs it locally, submits the results and merges the server's
 * reply. The token, PIN, algorithm and sign type live in fields shared by these steps, so the
 * steps must run in this order, and fetchAccessToken is the only public entry.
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
import cn.org.bjca.signet.component.core.bean.protocols.ChallengePinRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.bean.protocols.SignFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.SignFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.SignInitResponse;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.FingerprintCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.listener.SignCallback;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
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
 * 签名流程
 */
public class SignFlow {

    /**
     * Must be a SignetCoreApiActivity whenever the PIN-prompt path or requestSignInit runs,
     * because both cast it to control the loading indicator.
     */
    private final Context context;

    private final String certName;

    /**
     * Per-certificate store that holds the fingerprint IV, the random PIN and the certificates,
     * each keyed by certName plus a suffix.
     */
    private final PreferenceStore cache;

    /**
     * Set in fetchAccessToken and reused by the key-state, sign-init and sign-finish requests.
     */
    private String accessToken;

    /**
     * Starts as the caller's PIN and may be replaced by the dialog, fingerprint or cached random
     * PIN before signing; the final value is what onSuccess reports.
     */
    private String pin;

    private SignCallback listener;

    /**
     * Set together with signType from the chosen coordination cert policy in startSign.
     */
    private String algoPolicy;

    private String signType;

    public SignFlow(Context context, String certName, String pin, SignCallback listener) {
        this.context = context;
        this.certName = certName;
        this.pin = pin;
        this.listener = listener;
        this.cache = PreferenceStore.getInstance(context);
    }

    public void fetchAccessToken() {
        new AutoLoginFlow(context, certName, new AccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // Stored before queryKeyState because later steps read the token from this field,
                // not from a parameter.
                SignFlow.this.accessToken = accessToken;
                queryKeyState();

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        }).login();
    }


    /**
     * 查询秘钥 状态
     * */
    private void queryKeyState(){

        GetKeyStateRequest request = new GetKeyStateRequest();
        request.setAccessToken(accessToken);

        HttpClient.send(context, "m2/getuserkeystate", request, GetKeyStateResponse.class, new ResultCallback<GetKeyStateResponse>() {
            @Override
            public void onSuccess(GetKeyStateResponse response) {
                String ErrCode = response.getErrCode();
                if("0".equals(ErrCode)){
                    // A locked key stops the flow before any PIN prompt, and the lock time from
                    // the response is formatted into the message so the user knows when to retry.
                    if("PIN_LOCKED".equalsIgnoreCase(response.getState())){
                        listener.onFailure("0x12200000", "密钥已冻结,请 " + TimeFormatter.format(response.getLockTime()) + "后重试");
                        return;
                    }
                    SignFlow.this.startSign();
                }else{
                    listener.onFailure(response.getErrCode(), response.getErrMsg());
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }

        });
    }

    /**
     * 开始签名
     */
    @SuppressLint("NewApi")
    private void startSign() {


        // The first pass looks for a coordination policy that requires a PIN; if one is found, its
        // algorithm and sign type are used and the PIN branch below runs.
        boolean flag = false;//标识是否存在Pin签名策略

        String appId = AppConfig.getString(context, "APP_ID");

        String policyJson = AppConfig.getString(context, "APP_POLICY_" + appId);

        AppPolicy policy = JsonUtil.fromJson(policyJson, AppPolicy.class);
        for (CertPolicy certPolicy : policy.getCertPolicys()) {
            if("COORDINATION".equalsIgnoreCase(certPolicy.getCertGenType())){
                if("USE_PIN".equalsIgnoreCase(certPolicy.getUsePINPolicy())){
                    flag = true;
                    algoPolicy = certPolicy.getAlgoPolicy();
                    signType = certPolicy.getSignType();
                    break;
                }

            }
        }

        // With no PIN policy, the first coordination policy marked NO_PIN supplies the algorithm
        // and sign type, and the user confirms in person instead of entering a PIN.
        if (!flag) {
            for (CertPolicy certPolicy : policy.getCertPolicys()) {
                if("COORDINATION".equalsIgnoreCase(certPolicy.getCertGenType())){
                    if("NO_PIN".equalsIgnoreCase(certPolicy.getUsePINPolicy())){
                        algoPolicy = certPolicy.getAlgoPolicy();
                        signType = certPolicy.getSignType();
                        break;
                    }

                }
            }

            new ConfirmDialog(context, "", "请本人确认并点击按钮继续签名操作", "取消", "确定", v -> {

                onCancelClick(v);

            }, v -> {

                onConfirmClick(v);

            }).show();

            // Returns here because signing continues only from the dialog buttons, asynchronously.
            return;
        }

        // An empty PIN means the user must supply one, so loading is hidden to keep the prompt
        // visible. A cached fingerprint IV, written by the 1302 setup in SignDataFlow, selects
        // fingerprint unlock instead of the PIN dialog.
        if (TextUtils.isEmpty(pin)) {
            ((SignetCoreApiActivity) context).hideLoading();
            if (TextUtils.isEmpty(cache.get(certName, "_FINGER_IV"))) {
                DialogUtil.showPinDialog(context, new DialogUtil.DialogCallback() {
                    @Override
                    public void onCancel() {
                        listener.onFailure("0x11000001", "用户取消操作");
                    }

                    @Override
                    public void onConfirm(String pin) {
                        SignFlow.this.pin = pin;
                        requestSignInit(accessToken, algoPolicy, signType);
                    }
                });
            } else {
                FingerprintAuthHelper.authenticate(context, certName, new FingerprintCallback() {
                    @Override
                    public void onCancel() {
                        listener.onFailure("0x11000001", "用户取消操作");
                    }

                    @Override
                    public void onSuccess(String pin) {
                        SignFlow.this.pin = pin;
                        requestSignInit(accessToken, algoPolicy, signType);
                    }

                    @Override
                    public void onFallback() {
                        // When the user falls back from fingerprint, they get the same PIN dialog
                        // as the path without fingerprint.
                        DialogUtil.showPinDialog(context, new DialogUtil.DialogCallback() {
                            @Override
                            public void onCancel() {
                                listener.onFailure("0x11000001", "用户取消操作");
                            }

                            @Override
                            public void onConfirm(String pin) {
                                SignFlow.this.pin = pin;
                                requestSignInit(accessToken, algoPolicy, signType);
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onFailure("0x12200000", msg);
                    }

                });
            }
        } else {
            // A PIN from the caller is used as is, with no prompt.
            requestSignInit(accessToken, algoPolicy, signType);

        }
    }

    private void onCancelClick(View v) {
        listener.onFailure("0x11000001", "用户取消操作");
    }

    private void onConfirmClick(View v) {
        // In no-PIN mode, local signing uses the value cached under _RANDOM_PIN for this
        // certificate.
        pin = cache.get(certName, "_RANDOM_PIN");
        requestSignInit(accessToken, algoPolicy, signType);
    }

    private void requestSignInit(String accessToken, String algoPolicy, String signType) {
        ((SignetCoreApiActivity) context).showLoading();
        // Normalises the policy by prefix, ignoring case and surrounding spaces. For example, "
        // rsa2048" becomes SHA256WITHRSA and "sm2" becomes SM3WITHSM2; any other value is sent
        // unchanged. Only the parameter is reassigned, so the field keeps the policy's own value.
        if(algoPolicy.toUpperCase().trim().startsWith("RSA")){
            algoPolicy = "SHA256WITHRSA";
        }else if(algoPolicy.toUpperCase().trim().startsWith("SM2")){
            algoPolicy = "SM3WITHSM2";
        }
        ChallengePinRequest request = new ChallengePinRequest();
        request.setAlgoPolicy(algoPolicy);
        request.setMemo("");
        request.setSignType(signType);
        request.setAccessToken(accessToken);

        HttpClient.send(context, "m2/reqchallengesign", request, SignInitResponse.class, new ResultCallback<SignInitResponse>() {
            @Override
            public void onSuccess(SignInitResponse response) {
                String errCode = response.getErrCode();
                if("0".equalsIgnoreCase(errCode)){
                    // Only a "0" code goes on to local signing; the response carries the data
                    // items and the algorithm to use.
                    signData(response);
                }else{
                    listener.onFailure(errCode, response.getErrMsg());
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });

    }

    private void signData(SignInitResponse response) {

        // The server's algorithm and sign type, not the requested ones, drive both local signing
        // and the choice of certificate afterwards.
        final String responseAlgoPolicy = response.getAlgoPolicy();

        final String responseSignType = response.getSignType();

        String dataType = response.getDataType();

        String signDataGroupId = response.getSignDataGroupId();

        List<SignDataInfos> signDataInfos = response.getSignDataInfos();

        try {

            // Local signing uses the certificate name and the resolved PIN; a SignetException
            // stops the flow before anything is sent to the server.
            SignDataHelper.signData(context, signDataInfos, responseAlgoPolicy, responseSignType, dataType, certName, pin);

        } catch (SignetException e) {
            e.printStackTrace();
            listener.onFailure("0x12200000", e.getMessage());
            return;
        }

        // The finish request sends the same list that was passed to the local signer, under the
        // group ID from the init response.
        SignFinishRequest request = new SignFinishRequest();
        request.setAccessToken(accessToken);
        request.setSignDataGroupId(signDataGroupId);
        request.setSignDataInfos(signDataInfos);
        HttpClient.send(context, "m2/signdatafinish", request, SignFinishResponse.class, new ResultCallback<SignFinishResponse>() {

            @Override
            public void onSuccess(SignFinishResponse response) {
                String errCode = response.getErrCode();
                if("0".equalsIgnoreCase(errCode)){

                    // Picks the cached certificate by algorithm family and purpose. For example,
                    // an algorithm containing SM2 with sign type AUTH reads _SM2_AUTH_CERT, and a
                    // sign type other than AUTH reads the SIGN variant. This match is
                    // case-sensitive, unlike the prefix check in requestSignInit.
                    boolean isAuth = "AUTH".equalsIgnoreCase(responseSignType);//签名或认证
                    String certType = "";//证书类型
                    if(responseAlgoPolicy.contains("RSA")){
                        certType = isAuth ? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
                    }else if(responseAlgoPolicy.contains("SM2")){
                        certType = isAuth ? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
                    }

                    String cert = cache.get(certName, certType);

                    List<SignDataInfos> resultInfos = response.getSignDataInfos();

                    // Merges the server results into the local list by job ID, ignoring case. The
                    // caller gets the local entries in their original order, with signature, error
                    // code and business ID filled in.
                    for (int i = 0; i < signDataInfos.size(); i++) {
                        SignDataInfos dataInfos = signDataInfos.get(i);
                        for (int j = 0; j < resultInfos.size(); j++) {
                            SignDataInfos resultInfo = resultInfos.get(j);
                            if(dataInfos.getSignDataJobID().equalsIgnoreCase(resultInfo.getSignDataJobID())){
                                dataInfos.setSignature(resultInfo.getSignature());
                                dataInfos.setErrCode(resultInfo.getErrCode());
                                dataInfos.setBusinessId(resultInfo.getBusinessId());
                                // A sign parameter set locally is kept; the server's value only
                                // fills a blank one.
                                if(TextUtils.isEmpty(dataInfos.getSignParame())){
                                    dataInfos.setSignParame(resultInfo.getSignParame());
                                }
                            }
                        }
                    }
                    // Reports the PIN actually used, so SignDataFlow can cache it for fingerprint
                    // signing.
                    listener.onSuccess(signDataInfos, cert, pin);
                }else{
                    listener.onFailure(errCode, response.getErrMsg());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }
}
