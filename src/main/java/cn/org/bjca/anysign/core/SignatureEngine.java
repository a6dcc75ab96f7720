/*
 * Holds a context and a signature object and opens the signature screen. showSignatureDialog puts
 * the object into the SignatureManager singleton and then starts BJCAAnySignSignatureActivity. The
 * listener is set on that same singleton rather than on the engine.
 */
package cn.org.bjca.anysign.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;

/**
 * Keeps the signature object and listener of one API object in the SignatureManager and starts
 * the signature screen.
 */
public class SignatureEngine {
    public Context context;
    public BJCAAnySignSignatureObj signatureObj;

    public SignatureEngine(Context context) {
        this.context = context;
    }

    public int addSignatureObj(BJCAAnySignSignatureObj signatureObj) {
        if (signatureObj == null) {
            // A null object is refused and leaves the one set before in place.
            return BJCAAnySignSignatureAPI.ERROR_SIGNATURE_CONFIG_WRONG_INDEX;
        }
        this.signatureObj = signatureObj;
        return BJCAAnySignSignatureAPI.SUCCESS;
    }

    public void setOnSignatureResultListener(BJCAAnySignOnSignatureResultListener listener) {
        SignatureManager.getInstance().setListener(listener);
    }

    /**
     * Starts BJCAAnySignSignatureActivity for the object added last.
     */
    public int showSignatureDialog() {
        if (context == null || signatureObj == null) {
            return BJCAAnySignSignatureAPI.ERROR_API_NOT_INITED;
        }
        SignatureManager.getInstance().setSignatureObj(signatureObj);
        Intent intent = new Intent(context, BJCAAnySignSignatureActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return BJCAAnySignSignatureAPI.SUCCESS;
    }
}
