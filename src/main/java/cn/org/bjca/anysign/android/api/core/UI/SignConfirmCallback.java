/*
 * Confirm handler of a ConfirmDialog tied to a SignPage. It closes the dialog and reports a
 * sign-type result with a fixed result code to the listener registered in the matching memory
 * cache. The sign id picks the channel: "sps" goes to the signature listener of AnySignMemcache,
 * and "sds" goes to the seal listener of AnySignSealMemcache. Any other id reports nothing.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.AnySignMemcache;
import cn.org.bjca.anysign.android.api.core.AnySignSealMemcache;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

public class SignConfirmCallback implements ConfirmDialog.ConfirmListener {
    public final SignPage signPage;
    public final ConfirmDialog dialog;

    public SignConfirmCallback(SignPage signPage, ConfirmDialog dialog) {
        this.signPage = signPage;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        if ("sps".equals(SignPage.getSignId(this.signPage))) {
            OnSignatureResultListener listener = AnySignMemcache.getInstance().getOnSignatureResultListener();
            SignResult mSignResult = new SignResult();
            mSignResult.signType = SignatureType.SIGN_TYPE_SIGN;
            mSignResult.resultCode = 31000909;
            // Signature results report the page index minus 200, so an index of 203 reaches the
            // listener as 3; the seal branch below passes the index unchanged.
            mSignResult.signIndex = SignPage.getSignIndex(this.signPage) - 200;
            listener.onSignResult(mSignResult);
        } else if ("sds".equals(SignPage.getSignId(this.signPage))) {
            OnSealSignResultListener listener = AnySignSealMemcache.getInstance().getOnSignatureResultListener();
            SealSignResult mSignResult = new SealSignResult();
            mSignResult.signType = SignatureType.SIGN_TYPE_SIGN;
            mSignResult.resultCode = 31010909;
            mSignResult.signIndex = SignPage.getSignIndex(this.signPage);
            listener.onSignResult(mSignResult);
        }
    }
}
