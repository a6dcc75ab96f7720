/*
 * Handles signing requests from the activity, and also sets up fingerprint signing. startSign
 * first checks the app's stored policy. If no coordination certificate requires a PIN, fingerprint
 * setup and caller-supplied PINs are both rejected. Otherwise it hands the token, key-state, PIN
 * and signing steps to SignFlow and reads the callback according to signType. Code 1208 returns
 * the signatures, certificate and PIN; code 1302 encrypts the PIN that was used with a
 * fingerprint-bound key and caches it, so later signing can unlock it by fingerprint.
 */
package cn.org.bjca.signet.component.core.activation;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.listener.SignCallback;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.FingerprintAuthHelper;
import cn.org.bjca.signet.component.core.util.JsonUtil;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * 签名流程
 */
public class SignDataFlow {

    private final SignetCoreApiActivity activity;

    private final String certName;

    /**
     * Operation code from the caller: 1208 returns signed data, and 1302 stores the PIN for
     * fingerprint use.
     */
    private int signType;

    /**
     * PIN supplied by the caller; it may be empty, in which case SignFlow obtains one from the
     * user.
     */
    private String pin;

    public SignDataFlow(SignetCoreApiActivity activity, int signType, String certName, String pin) {
        activity.showLoading();
        this.activity = activity;
        this.signType = signType;
        this.certName = certName;
        this.pin = pin;
    }

    /**
     * 判断是否为无Pin 签名策略
     */
    private boolean isNoPinPolicy(){

        // Starts true, so a policy list with no coordination entry, or with none marked USE_PIN,
        // counts as no-PIN. A single coordination entry with USE_PIN is enough to return false.
        boolean flag = true;//标识是否为无Pin签名策略
        String appId = AppConfig.getString(activity, "APP_ID");
        // The policy JSON is stored per app under the key APP_POLICY_ followed by the app ID.
        String policyJson = AppConfig.getString(activity, "APP_POLICY_" + appId);
        AppPolicy policy = JsonUtil.fromJson(policyJson, AppPolicy.class);
        for (CertPolicy certPolicy : policy.getCertPolicys()) {
            if("COORDINATION".equalsIgnoreCase(certPolicy.getCertGenType())){
                if("USE_PIN".equalsIgnoreCase(certPolicy.getUsePINPolicy())){
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    @SuppressLint("NewApi")
    public void startSign() {

        // Both checks apply only under the no-PIN policy; under a PIN policy, any signType and PIN
        // are passed on to SignFlow.
        if(isNoPinPolicy()){
            if(signType == 1302){//指纹签名类型,直接返回
                activity.returnError("0x12200000", "暂不支持此功能");
                return;
            }
            if(!TextUtils.isEmpty(pin)){//Pin签名类型,不允许传PIN,直接返回
                activity.returnError("0x12200001", "无Pin策略下请勿传Pin调用签名，以免造成集成误解");
                return;
            }
        }

        SignFlow signFlow = new SignFlow(activity, certName, pin, new SignCallback() {
            @Override
            public void onSuccess(List<SignDataInfos> signDataInfos, String cert, String pin) {
                // The first entry's job ID is reported as the job ID of the whole result.
                String signDataJobId = signDataInfos.get(0).getSignDataJobID();
                switch (signType) {
                    case 1208:
                        SignDataResult dataResult = new SignDataResult();
                        dataResult.setCert(cert);
                        dataResult.setPin(pin);
                        dataResult.setSignDataInfos(signDataInfos);
                        dataResult.setSignDataJobId(signDataJobId);
                        activity.returnResult(dataResult);
                        break;
                    case 1302:
                        try{
                            // Fingerprint setup: the PIN that actually signed (typed, cached or
                            // passed in) is encrypted with the AES key FingerprintAuthHelper holds
                            // for this certificate and app.
                            String appId = AppConfig.getString(activity, "APP_ID");
                            SecretKey secretKey = FingerprintAuthHelper.getSecretKey(certName, appId);
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                            byte[] ciphertext = cipher.doFinal(pin.getBytes());
                            // CBC mode uses an IV the cipher picks at init, so the IV must be
                            // saved with the ciphertext for later decryption.
                            byte[] iv = cipher.getIV();
                            String cipherBase64 = Base64.encodeToString(ciphertext, Base64.NO_WRAP);
                            String ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP);
                            PreferenceStore cache = PreferenceStore.getInstance(activity);
                            // Once _FINGER_IV is stored, SignFlow offers fingerprint
                            // authentication the next time the PIN is empty.
                            cache.put(certName, "_FINGER_ENC_RESULT", cipherBase64);
                            cache.put(certName, "_FINGER_IV", ivBase64);
                            activity.returnResult(new SignetBaseResult());
                        }catch (Exception e) {
                            e.printStackTrace();
                            // Key or cipher errors are reported as code 0x12200000 with the
                            // exception message.
                            activity.returnError("0x12200000", e.getMessage());
                        }
                        break;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.returnError(errorCode, errorMsg);
            }



        });

        // Signing starts only here; building SignFlow does no network work.
        signFlow.fetchAccessToken();

    }
}
