package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;

/**
 * The controller of a seal signing: where its results go, whether an input is open, and the seal
 * signature and comment that the open input writes. The pad's and the comment dialog's result
 * adapters (SealSignResultAdapter, CommentResultAdapter) read and set it through these accessors.
 */
public class SignFlowController {
    public OnSealSignResultListener listener;
    public boolean signing;
    public SealSignObj sealSignObj;
    public SealCommentObj sealCommentObj;

    public static OnSealSignResultListener getListener(SignFlowController controller) {
        return controller.listener;
    }

    public static void setSigning(SignFlowController controller, boolean signing) {
        controller.signing = signing;
    }

    public static SealSignObj getSealSignObj(SignFlowController controller) {
        return controller.sealSignObj;
    }

    public static SealCommentObj getSealCommentObj(SignFlowController controller) {
        return controller.sealCommentObj;
    }
}
