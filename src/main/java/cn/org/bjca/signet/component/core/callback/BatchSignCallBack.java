/*
 * Builds a batch-signing request on top of the base callback. The constructor checks the ID and
 * job list, and getBundle packs the ID, PIN and jobs with request code 1202. Both result hooks
 * clear the shared CertKeys.signing flag and then hand a BatchSignResult to the subclass's
 * onBatchSignResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.org.bjca.signet.component.core.common.CertKeys;
import cn.org.bjca.signet.component.core.bean.results.BatchSignResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.util.CertChecker;

import java.util.ArrayList;

public abstract class BatchSignCallBack extends SignetBaseCallBack {
    public final String msspID;
    public final ArrayList<String> signJobList;
    public final String pin;

    public BatchSignCallBack(Context context, String msspID, ArrayList<String> signJobList, String pin) {
        super(context);
        this.msspID = msspID;
        this.signJobList = signJobList;
        this.pin = pin;
        // A null or empty ID, a null list or an empty list calls paramsExceptionCallBack and
        // returns, so the certificate lookup is skipped. The PIN is not checked here.
        if (TextUtils.isEmpty(msspID) || signJobList == null || signJobList.size() <= 0) {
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
        bundle.putInt("REQ_CODE", 1202);
        bundle.putString("MSSP_ID", msspID);
        bundle.putString("PIN", pin);
        bundle.putStringArrayList("SIGN_JOB_LIST", signJobList);
        return bundle;
    }

    @Override
    public void onSuccessResult(SignetBaseResult signetBaseResult) {
        // The flag is reset on both the success and failure paths, so it is cleared however the
        // request ends.
        CertKeys.signing = false;
        // The cast assumes a successful result is a BatchSignResult; any other subtype would throw
        // ClassCastException.
        onBatchSignResult((BatchSignResult) signetBaseResult);
    }

    @Override
    public void onFailureResult(SignetBaseResult signetBaseResult) {
        CertKeys.signing = false;
        // A new result copies only the code and message, so the subclass always receives the same
        // result type.
        BatchSignResult result = new BatchSignResult();
        result.setErrCode(signetBaseResult.getErrCode());
        result.setErrMsg(signetBaseResult.getErrMsg());
        onBatchSignResult(result);
    }

    public abstract void onBatchSignResult(BatchSignResult result);
}
