/*
 * Builds a QR request carrying only the ID under request code 1207. onSuccessResult is final, but
 * getBundle and onFailureResult can be overridden. Both hooks clear CertKeys.signing before
 * passing a QrGeneralResult on.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.common.CertKeys;
import cn.org.bjca.signet.component.core.bean.results.QrGeneralResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

public abstract class QrGeneralCallBack extends SignetBaseCallBack {
    public final String msspID;

    public QrGeneralCallBack(Context context, String msspID) {
        super(context);
        this.msspID = msspID;
        // No certificate check follows, and there is no early return because nothing comes after
        // this check.
        if (TextUtils.isEmpty(msspID)) {
            paramsExceptionCallBack();
        }
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_CODE", 1207);
        bundle.putString("MSSP_ID", msspID);
        return bundle;
    }

    @Override
    public final void onSuccessResult(SignetBaseResult signetBaseResult) {
        CertKeys.signing = false;
        onQrGeneralResult((QrGeneralResult) signetBaseResult);
    }

    @Override
    public void onFailureResult(SignetBaseResult signetBaseResult) {
        CertKeys.signing = false;
        // A fresh result keeps only the error code and message of the incoming one.
        QrGeneralResult result = new QrGeneralResult();
        result.setErrCode(signetBaseResult.getErrCode());
        result.setErrMsg(signetBaseResult.getErrMsg());
        onQrGeneralResult(result);
    }

    public abstract void onQrGeneralResult(QrGeneralResult result);
}
