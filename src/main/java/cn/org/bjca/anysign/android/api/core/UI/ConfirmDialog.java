package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;

/**
 * What a SignPage asks when its agreements are declined: confirming gives the signing up, cancelling
 * goes back to it. The listeners are set after construction, since they are handed the dialog.
 */
public class ConfirmDialog extends cn.org.bjca.signet.component.core.view.ConfirmDialog {
    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public CancelListener cancelListener;
    public ConfirmListener confirmListener;

    public ConfirmDialog(Context context, String message) {
        this(context, message, new ConfirmDialog[1]);
    }

    private ConfirmDialog(Context context, String message, ConfirmDialog[] self) {
        super(context, null, message, "返回", "放弃签名", v -> self[0].cancelListener.onCancel(), v -> self[0].confirmListener.onConfirm());
        self[0] = this;
    }
}
