package cn.org.bjca.unifysdk.coss;

import android.content.Context;

import cn.org.bjca.signet.coss.api.SignetCossApi;
import cn.org.bjca.signet.coss.bean.CossClearCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.bean.CossSignResult;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.enums.SetSignImgType;
import cn.org.bjca.signet.coss.interfaces.CossCertProcessCenterCallBack;
import cn.org.bjca.signet.coss.interfaces.CossGetUserStateCallBack;
import cn.org.bjca.signet.coss.interfaces.CossReqCertCallBack;
import cn.org.bjca.signet.coss.interfaces.CossSignCallBack;
import cn.org.bjca.unifysdk.coss.bean.GetCertResult;
import cn.org.bjca.unifysdk.coss.bean.SignDataResult;
import cn.org.bjca.unifysdk.coss.bean.SignImageResult;

/**
 * The app's entry to the co-signing certificate service: SignetCossApi under shorter names, with
 * its results handed on as the unifysdk beans (GetCertResult, SignImageResult, SignDataResult).
 */
public class CossApi {

    public interface CallBack<T> {
        void onResult(T result);
    }

    private static CossApi instance;

    private final SignetCossApi api;

    private CossApi(SignetCossApi api) {
        this.api = api;
    }

    /**
     * @param url the service address, e.g. https://host:port/coss
     */
    public static synchronized CossApi getInstance(Context context, String appId, String url) {
        SignetCossApi api = SignetCossApi.getCossApiInstance(appId, url);
        if (instance == null)
            instance = new CossApi(api);
        return instance;
    }

    public void setShowPrivacy(Context context, boolean show) {
        api.setShowPrivacyMode(context, show ? 1 : 0);
    }

    public void getUserState(Context context, String msspId, CossGetUserStateCallBack callBack) {
        api.cossGetUserState(context, msspId, callBack);
    }

    public CossClearCertResult clearCert(Context context, String msspId) {
        return api.cossClearCert(context, msspId, CertType.ALL_CERT);
    }

    /**
     * Requests the user's certificate with the auth code the service issued; pin protects the new key.
     */
    public void reqCert(Context context, String authCode, String pin, CossReqCertCallBack callBack) {
        api.cossReqCertWithPin(context, authCode, pin, callBack);
    }

    public void certProcessCenter(Context context, String msspId, String pin, CossCertProcessCenterCallBack callBack) {
        api.cossCertProcessCenter(context, msspId, pin, callBack);
    }

    public void getCert(Context context, String msspId, CertType certType, final CallBack<GetCertResult> callBack) {
        api.cossGetCert(context, msspId, certType, r -> {
            GetCertResult result = copy(r, new GetCertResult());
            result.setUserCertMap(r.getCertMap());
            callBack.onResult(result);
        });
    }

    public void getSignPic(Context context, String msspId, String sealId, final CallBack<SignImageResult> callBack) {
        api.cossGetSignPic(context, msspId, sealId, r -> {
            SignImageResult result = copy(r, new SignImageResult());
            result.setSignImageSrc(r.getSignPic());
            callBack.onResult(result);
        });
    }

    public void setSignatureImage(Context context, String msspId, SetSignImgType type, final CallBack<SignImageResult> callBack) {
        api.cossSetSignatureImage(context, msspId, type, r -> {
            SignImageResult result = copy(r, new SignImageResult());
            result.setSignImageSrc(r.getImage());
            callBack.onResult(result);
        });
    }

    /**
     * Signs the user's oldest unsigned job of the service, the one its QR code stands for.
     *
     * @param inputPin true to ask the PIN in the SDK's dialog instead of using pin
     */
    public void qrSignData(Context context, String msspId, String pin, boolean inputPin, CallBack<SignDataResult> callBack) {
        signData(context, msspId, "", pin, inputPin, callBack);
    }

    /**
     * @param inputPin true to ask the PIN in the SDK's dialog instead of using pin
     */
    public void signData(Context context, String msspId, String signJobId, final String pin, boolean inputPin,
                         final CallBack<SignDataResult> callBack) {
        CossSignCallBack cb = r -> callBack.onResult(toSignDataResult(r, pin));
        if (inputPin)
            api.cossSign(context, msspId, signJobId, cb);
        else
            api.cossSignWithPin(context, msspId, pin, signJobId, cb);
    }

    private static SignDataResult toSignDataResult(CossSignResult r, String pin) {
        SignDataResult result = copy(r, new SignDataResult());
        result.setSignature(r.getSignature());
        result.setCert(r.getCert());
        result.setSignJobId(r.getSignId());
        result.setPin(pin);
        return result;
    }

    private static <T extends CossResultBase> T copy(CossResultBase from, T to) {
        to.setErrCode(from.getErrCode());
        to.setErrMsg(from.getErrMsg());
        to.setCertState(from.getCertState());
        return to;
    }
}
