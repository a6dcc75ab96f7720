/*
 * Builds a challenge-signing request with the fixed code 1208. One constructor takes only the ID
 * and leaves pin null; the other also requires a non-empty PIN. The result hooks clear
 * CertKeys.signing and then pass a SignDataResult to onSignDataResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.common.CertKeys;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.util.CertChecker;

public abstract class ChallengeSignCallBack extends SignetBaseCallBack {

    public final String msspID;
    /**
     * This field is not final because the one-argument constructor never assigns it, so getBundle
     * then stores a null PIN.
     */
    public String pin;
    public final int requestCode;
    /**
     * This single instance is reused by every onFailureResult call, so later failures overwrite
     * the code and message of earlier ones.
     */
    public final SignDataResult result;

    public ChallengeSignCallBack(Context context, String msspID) {
        super(context);
        result = new SignDataResult();
        requestCode = 1208;
        this.msspID = msspID;
        if (TextUtils.isEmpty(msspID)) {
            paramsExceptionCallBack();
            return;
        }
        if (!CertChecker.hasCert(context, msspID)) {
            noCertCallBack();
        }
    }

    public ChallengeSignCallBack(Context context, String msspID, String pin) {
        super(context);
        result = new SignDataResult();
        this.msspID = msspID;
        this.pin = pin;
        requestCode = 1208;
        // Either empty value reports a parameter error and returns before the certificate check.
        if (TextUtils.isEmpty(msspID) || TextUtils.isEmpty(pin)) {
            paramsExceptionCallBack();
            return;
        }
        if (!CertChecker.hasCert(context, msspID)) {
            noCertCallBack();
        }
    }


    @Override
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_CODE", requestCode);
        bundle.putString("MSSP_ID", msspID);
        bundle.putString("PIN", pin);
        return bundle;
    }

    @Override
    public void onSuccessResult(SignetBaseResult signetBaseResult) {
        CertKeys.signing = false;
        // The cast assumes the success payload is a SignDataResult.
        onSignDataResult((SignDataResult) signetBaseResult);
    }

    @Override
    public void onFailureResult(SignetBaseResult signetBaseResult) {
        CertKeys.signing = false;
        result.setErrCode(signetBaseResult.getErrCode());
        result.setErrMsg(signetBaseResult.getErrMsg());
        onSignDataResult(result);
    }

    public abstract void onSignDataResult(SignDataResult result);

}
