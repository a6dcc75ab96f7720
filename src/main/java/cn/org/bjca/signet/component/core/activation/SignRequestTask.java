/*
 * Adapts SignFlow2 for the core activity. It shows the loading indicator on construction, refuses
 * a caller PIN when the app policy needs no PIN, then runs the flow and builds a result object
 * chosen by the numeric request type. Failures from the flow reach the activity's returnError
 * unchanged, and successes reach returnResult.
 */
package cn.org.bjca.signet.component.core.activation;

import android.text.TextUtils;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.LoginResult;
import cn.org.bjca.signet.component.core.bean.results.QrGeneralResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.listener.SignCallback;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.JsonUtil;

import java.util.List;

/**
 * Runs a sign job and hands the result, shaped by the request type, to the activity.
 */
public class SignRequestTask {

    private final int type;
    private final String account;
    private final String jobId;
    private String pin;

    private final SignetCoreApiActivity activity;

    /**
     * Loading is shown as soon as the task is built, before start is called.
     */
    public SignRequestTask(SignetCoreApiActivity activity, int type, String uniqueId, String jobId, String pin) {
        activity.showLoading();
        this.activity = activity;
        this.type = type;
        this.account = uniqueId;
        this.jobId = jobId;
        this.pin = pin;
    }

    public void start() {
        // Runs before any login, so a PIN passed under a no-PIN app policy fails without a network
        // call. This test is looser than the per-job one inside SignFlow2.
        if (isNoPinPolicy() && !TextUtils.isEmpty(pin)){
            activity.returnError("0x12200001", "无Pin策略下请勿传Pin调用签名，以免造成集成误解");
            return;
        }

        new SignFlow2(activity, account, jobId, pin, new SignCallback() {
            @Override
            public void onSuccess(List<SignDataInfos> signDataInfos, String cert, String pin) {
                SignetBaseResult result;
                // The request type chooses the result shape. 1201 and 1203 build a SignDataResult
                // and 1206 a SignDataPinResult, both carrying the PIN that SignFlow2 hands back.
                switch (type) {
                    case 1201:
                    case 1203:
                        final SignDataResult signResult = new SignDataResult();
                        result = signResult;
                        signResult.setCert(cert);
                        signResult.setPin(pin);
                        signResult.setSignDataInfos(signDataInfos);
                        signResult.setSignDataJobId(jobId);
                        break;
                    // Login types return the certificate and sign data without a PIN and report
                    // directly instead of falling through to the shared return.
                    case 1204:
                    case 1205:
                        LoginResult loginResult = new LoginResult();
                        loginResult.setCert(cert);
                        loginResult.setSignDataInfos(signDataInfos);
                        loginResult.setSignDataJobId(jobId);
                        activity.returnResult(loginResult);
                        return;
                    case 1206:
                        final SignDataPinResult signPinResult = new SignDataPinResult();
                        result = signPinResult;
                        signPinResult.setPin(pin);
                        signPinResult.setCert(cert);
                        signPinResult.setSignDataInfos(signDataInfos);
                        signPinResult.setSignDataJobId(jobId);
                        break;
                    // The QR type wraps a full sign result, PIN included, inside a general result.
                    case 1207:
                        QrGeneralResult qrLoginResult = new QrGeneralResult();
                        result = qrLoginResult;
                        SignDataResult qrSignResult = new SignDataResult();
                        qrSignResult.setCert(cert);
                        qrSignResult.setSignDataInfos(signDataInfos);
                        qrSignResult.setPin(pin);
                        qrSignResult.setSignDataJobId(jobId);
                        qrLoginResult.setSignResult(qrSignResult);
                        break;
                    // Any other type returns here, so neither a result nor an error reaches the
                    // activity.
                    default:
                        return;
                }
                activity.returnResult(result);
            }

            @Override
            public void onFailure(String code, String errMsg) {
                activity.returnError(code, errMsg);
            }
        }).start();

    }

    /**
     * Starts from true and turns false at the first COORDINATION certificate policy with USE_PIN.
     * An empty list, or one whose policies have neither value, therefore counts as no-PIN, unlike
     * the check in SignFlow2, which needs an explicit NO_PIN.
     */
    private boolean isNoPinPolicy(){
        String appId = AppConfig.getString(activity, "APP_ID");
        String appPolicy = AppConfig.getString(activity, "APP_POLICY_" + appId);
        AppPolicy result = JsonUtil.fromJson(appPolicy, AppPolicy.class);
        boolean noPin = true;
        List<CertPolicy> certPolicys = result.getCertPolicys();
        for (CertPolicy certPolicy : certPolicys) {
            String certGenType = certPolicy.getCertGenType();
            String pinPolicy = certPolicy.getUsePINPolicy();
            if ("COORDINATION".equalsIgnoreCase(certGenType) && "USE_PIN".equalsIgnoreCase(pinPolicy)){
                noPin = false;
                break;
            }
        }
        return noPin;
    }

}
