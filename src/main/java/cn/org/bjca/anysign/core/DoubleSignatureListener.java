/*
 * Turns the words confirmed on the double view into one signature result. It reads the signature
 * object, the shared result and the result listener through static accessors of the signature
 * activity. It then lays the words out as a single image with their points and fills the result.
 * It finishes the activity before calling the listener. Cancel also finishes the activity and
 * tells the listener, while delete does nothing here.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;

/**
 * Lays the words written on the double view out in rows of doubleViewLineWords and hands the image
 * and its points to the result listener.
 */
public class DoubleSignatureListener implements BJCAAnySignDoubleViewListener {
    public final BJCAAnySignSignatureActivity activity;

    public DoubleSignatureListener(BJCAAnySignSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ArrayList<ScaleBitmapAndPoints> list) {
        BJCAAnySignSignatureObj signatureObj = BJCAAnySignSignatureActivity.getSignatureObj(activity);
        BJCAAnySignSignResult result = BJCAAnySignSignatureActivity.getSignResult(activity);
        BJCAAnySignOnSignatureResultListener listener = BJCAAnySignSignatureActivity.getResultListener(activity);
        BJCAAnysignUtils utils = new BJCAAnysignUtils(activity);
        // The image is doubleViewLineWords word cells wide and as many rows tall as the words
        // need, rounded up: 5 words at 4 a row give (5 + 4 - 1) / 4 = 2 rows. The int casts bind
        // to single_width and single_height before the multiplication.
        Bitmap image = utils.finalBitmap(list, (int) signatureObj.single_width * signatureObj.doubleViewLineWords,
                (int) signatureObj.single_height * ((list.size() + signatureObj.doubleViewLineWords - 1)
                        / signatureObj.doubleViewLineWords), signatureObj.doubleViewLineWords, signatureObj.penColor);
        result.signature = image;
        result.pointStrackString = utils.getFinalPoints() == null ? "" : utils.changeCCryptoPoints(utils.getFinalPoints());
        result.resultCode = BJCAAnySignSignatureAPI.SUCCESS;
        activity.finish();
        if (listener != null) {
            listener.onSignResult(result);
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
        if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
            BJCAAnySignSignatureActivity.getResultListener(activity).onCancel();
        }
    }

    @Override
    public void onDelete() {
    }
}
