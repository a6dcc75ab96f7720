/*
 * Translates the outcome of a comment-writing step into the state of the owning SignFlowController
 * and its external listener. On a result, it stores the bitmap on the controller's SealCommentObj,
 * encodes the prepared comment data as Base64, adds it as PNG data to the SealSignObj and reports
 * a SealSignResult. Cancel and dismiss are forwarded with the comment type. Cancel, dismiss and a
 * completed result each clear the controller's signing flag.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.codec.Base64Codec;

public class CommentResultAdapter implements OnSignatureResultListener {
    public final SignFlowController owner;

    public CommentResultAdapter(SignFlowController owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(int cid, SignatureType signType) {
        if (SignFlowController.getListener(this.owner) != null) {
            // The incoming signType is replaced with SIGN_TYPE_COMMENT, so listeners always see
            // the comment type.
            SignFlowController.getListener(this.owner).onCancel(cid, SignatureType.SIGN_TYPE_COMMENT);
        }
        SignFlowController.setSigning(this.owner, false);
    }

    @Override
    public void onDismiss(int cid, SignatureType signType) {
        if (SignFlowController.getListener(this.owner) != null) {
            SignFlowController.getListener(this.owner).onDismiss(cid, SignatureType.SIGN_TYPE_COMMENT);
        }
        SignFlowController.setSigning(this.owner, false);
    }

    @Override
    public void onSignResult(SignResult signResult) {
        SealCommentObj commentobj = SignFlowController.getSealCommentObj(this.owner);
        if (commentobj == null) {
            // Returns without clearing the signing flag when no comment object is pending.
            return;
        }
        try {
            commentobj.signature = signResult.signature;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The copy is taken before prepareComment runs, so the listener gets a separate, immutable
        // bitmap of what the user wrote.
        Bitmap tempBitmap = commentobj.signature.copy(Bitmap.Config.ARGB_8888, false);
        commentobj.prepareComment();
        String commitmentdata = Base64Codec.encode(commentobj.getCommentData());
        SealSignObj signobj = SignFlowController.getSealSignObj(this.owner);
        //mass:以300开头的
        signobj.addData(signobj, SignFlowController.getSealCommentObj(this.owner).commentIndex + 300, commitmentdata, DataType.IMAGE_PNG, "hash/remark");
        if (SignFlowController.getListener(this.owner) != null) {
            SealSignResult ouputResult = new SealSignResult();
            ouputResult.signIndex = SignFlowController.getSealCommentObj(this.owner).signIndex;
            ouputResult.commentIndex = SignFlowController.getSealCommentObj(this.owner).commentIndex;
            ouputResult.signType = SignatureType.SIGN_TYPE_COMMENT;
            ouputResult.signature = tempBitmap;
            ouputResult.resultCode = 0;
            ouputResult.isMaxOCR = false;
            SignFlowController.getListener(this.owner).onSignResult(ouputResult);
        }
        SignFlowController.setSigning(this.owner, false);
    }
}
