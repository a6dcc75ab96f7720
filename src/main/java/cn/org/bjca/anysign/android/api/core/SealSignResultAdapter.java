/*
 * Translates the outcome of one handwritten signature step into the state of the owning
 * SignFlowController and its external listener. A result is stored on the controller's SealSignObj
 * and encoded as Base64 PNG data under a Cid derived from signIndex. It is then reported as a
 * SealSignResult carrying the transaction id and the identity check fields. Cancel and dismiss are
 * forwarded with the signature-comment type.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.codec.Base64Codec;

public class SealSignResultAdapter implements OnSignatureResultListener {
    public final SignFlowController owner;
    /**
     * Fixed for the lifetime of the adapter, so each signature position needs its own instance.
     */
    public final int signIndex;

    public SealSignResultAdapter(SignFlowController owner, int signIndex) {
        this.owner = owner;
        this.signIndex = signIndex;
    }

    @Override
    public void onCancel(int cid, SignatureType signType) {
        SignFlowController.setSigning(this.owner, false);
        if (SignFlowController.getListener(this.owner) != null) {
            SignFlowController.getListener(this.owner).onCancel(cid, SignatureType.SIGN_TYPE_SIGN_COMMENT);
        }
    }

    @Override
    public void onDismiss(int cid, SignatureType signType) {
        if (SignFlowController.getListener(this.owner) != null) {
            SignFlowController.getListener(this.owner).onDismiss(cid, SignatureType.SIGN_TYPE_SIGN_COMMENT);
        }
    }

    @Override
    public void onSignResult(SignResult signResult) {
        SealSignObj signobj = SignFlowController.getSealSignObj(this.owner);
        if (signobj == null) {
            return;
        }
        try {
            signobj.signature = signResult.signature;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The copy is taken before prepareSignature runs and before signature is nulled at the
        // end. The listener therefore keeps an independent bitmap after the object drops its own
        // reference.
        Bitmap tempBitmap = signobj.signature.copy(Bitmap.Config.ARGB_8888, false);
        signobj.prepareSignature();
        String signatureData = Base64Codec.encode(signobj.getSignatureData());
        // For example, signIndex 1 gives data Cid 201.
        signobj.addData(signobj, this.signIndex + 200, signatureData, DataType.IMAGE_PNG, "hash/script");
        if (SignFlowController.getListener(this.owner) != null) {
            SealSignResult ouputResult = new SealSignResult();
            ouputResult.signIndex = this.signIndex;
            ouputResult.signType = SignatureType.SIGN_TYPE_SIGN_COMMENT;
            ouputResult.resultCode = 0;
            ouputResult.signature = tempBitmap;
            ouputResult.transId = signResult.transId;

            ouputResult.bjcaIdentityResult = signResult.bjcaIdentityResult;
            ouputResult.bjcaIdentityResultMsg = signResult.bjcaIdentityResultMsg;
            ouputResult.isMaxOCR = false;
            SignFlowController.getListener(this.owner).onSignResult(ouputResult);
        }
        // Drops the bitmap reference once its encoded form is in the data list.
        signobj.signature = null;
        SignFlowController.setSigning(this.owner, false);
    }
}
