/*
 * Carries the comment dialog's confirm callbacks back to the session manager and its result
 * listener. Cancel and dismiss drop the session's dialog and forward the event with the comment
 * index, which is commentId less 300. Confirm builds the result bitmap, stores it on the comment,
 * sizes the comment from that bitmap, then fills in the session's result and reports it. A camera
 * confirm only records the evidence picture bytes on the result.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

public class SignConfirmListener implements OnConfirmListener {
    public final SignSessionManager owner;

    public SignConfirmListener(SignSessionManager manager) {
        owner = manager;
    }

    @Override
    public void onCancel() {
        SignSessionManager.setSignCore(owner, null);
        if (SignSessionManager.getListener(owner) != null)
            SignSessionManager.getListener(owner).onCancel(SignSessionManager.getCommentId(owner) - 300, SignatureType.SIGN_TYPE_COMMENT);
    }

    @Override
    public void onConfirm() {
        Signature commentObj = SignSessionManager.getComment(owner);
        ConfigManager config = SignSessionManager.getConfig(owner);
        // Nothing happens unless both a dialog and a comment exist, so a confirm that arrives
        // after signCore was cleared is ignored.
        if (SignSessionManager.getSignCore(owner) != null && commentObj != null) {
            Bitmap bitmap = SignSessionManager.getSignCore(owner).buildResultBitmap();
            commentObj.signature = bitmap;
            // The reported bitmap is an immutable ARGB_8888 copy, kept separate from the bitmap
            // stored on the comment.
            Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Bitmap bitmapBuffer = SignSessionManager.getSignCore(owner).getSignBitmap();
            // The dialog's sign bitmap becomes the config buffer, which OkCancelTouchListener
            // checks when cancel is pressed.
            config.setBitmapBuffer(bitmapBuffer);
            int bitmapWidth = resultBitmap.getWidth();
            int bitmapHeight = resultBitmap.getHeight();
            SignRule rule = commentObj.SignRule;
            if (rule != null) {
                rule.applySize(config,bitmapWidth,bitmapHeight);
            }
            commentObj.ImageSize.setCommentImageWH(config, bitmapWidth, bitmapHeight);//设置高度为实际高度
            commentObj.update();

            if (SignSessionManager.getListener(owner) != null) {
                // The result is filled in only when a listener exists. Its index is commentId less
                // 300; for example, 305 reports index 5.
                SignSessionManager.getResult(owner).signIndex = SignSessionManager.getCommentId(owner) - 300;
                SignSessionManager.getResult(owner).signType = SignatureType.SIGN_TYPE_COMMENT;
                SignSessionManager.getResult(owner).resultCode = 0;
                SignSessionManager.getResult(owner).signature = resultBitmap;
                // isMaxOCR is taken from the dialog's isComplete() before signCore is cleared.
                SignSessionManager.getResult(owner).isMaxOCR = SignSessionManager.getSignCore(owner).isComplete();
                SignSessionManager.getListener(owner).onSignResult(SignSessionManager.getResult(owner));
            }
            SignSessionManager.setSignCore(owner, null);
        }
    }

    @Override
    public void onDismiss() {
        SignSessionManager.setSignCore(owner, null);
        if (SignSessionManager.getListener(owner) != null)
            SignSessionManager.getListener(owner).onDismiss(SignSessionManager.getCommentId(owner) - 300, SignatureType.SIGN_TYPE_COMMENT);
    }

    @Override
    public void onCameraConfirm(int type, byte[] buffer) {
        SignSessionManager.getResult(owner).eviPic = buffer;
    }
}
