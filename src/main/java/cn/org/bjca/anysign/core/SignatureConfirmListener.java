/*
 * Moves what the signature screen collected into the activity's shared sign result and passes it
 * to the result listener. Confirm reads the image, at scale 1, and the track from the single input
 * API, resets that API on the activity and finishes the activity, and only then calls the
 * listener. Cancel and dismiss reset the API and forward to the listener. The camera and video
 * callbacks only store their evidence in the result.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;

/**
 * Hands the outcome of the signature screen's input to the result listener and closes the screen.
 */
public class SignatureConfirmListener implements BJCAAnySignOnConfirmListener {
    public final BJCAAnySignSignatureActivity activity;

    public SignatureConfirmListener(BJCAAnySignSignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * The signature image and track go to the listener once; a confirm after it is ignored.
     */
    @Override
    public void onConfirm() {
        BJCAAnySignAbsSingleInputApi api = BJCAAnySignSignatureActivity.getSingleInputApi(activity);
        if (api == null) {
            return;
        }
        BJCAAnySignSignResult result = BJCAAnySignSignatureActivity.getSignResult(activity);
        BJCAAnySignOnSignatureResultListener listener = BJCAAnySignSignatureActivity.getResultListener(activity);
        try {
            result.signature = api.scaleSignature(1);
            result.pointStrackString = api.getmToShow_sign().pointStrackString;
            result.resultCode = BJCAAnySignSignatureAPI.SUCCESS;
        } catch (OutOfMemoryError e) {
            result.resultCode = BJCAAnySignSignatureAPI.ERROR_OUT_OF_MEMORY;
        }
        result.isMaxOCR = BJCAAnySignAbsSingleInputApi.isMaxOCR;
        BJCAAnySignSignatureActivity.resetSingleInputApi(activity, api);
        activity.finish();
        if (listener != null) {
            listener.onSignResult(result);
        }
    }

    @Override
    public void onCancel() {
        // Unlike confirm, cancel and dismiss pass null and leave the activity open.
        BJCAAnySignSignatureActivity.resetSingleInputApi(activity, null);
        if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
            BJCAAnySignSignatureActivity.getResultListener(activity).onCancel();
        }
    }

    @Override
    public void onDismiss() {
        BJCAAnySignSignatureActivity.resetSingleInputApi(activity, null);
        if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
            BJCAAnySignSignatureActivity.getResultListener(activity).onDismiss();
        }
    }

    @Override
    public void onCameraConfirm(byte[] data) {
        if (data != null) {
            BJCAAnySignSignatureActivity.getSignResult(activity).eviPic = data;
        }
    }

    @Override
    public void onVideoConfirm(String path) {
        if (path != null) {
            BJCAAnySignSignatureActivity.getSignResult(activity).eviVideo = path;
        }
    }
}
