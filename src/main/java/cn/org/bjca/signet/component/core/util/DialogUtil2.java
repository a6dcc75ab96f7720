package cn.org.bjca.signet.component.core.util;

import android.content.Context;

/**
 * The PIN dialog under the callback names the batch and challenge flows use; it is DialogUtil's
 * PIN input.
 */
public class DialogUtil2 {

    public interface Callback {
        void onCancel();

        void onConfirm(String pin);
    }

    public interface DialogCallback extends Callback {
    }

    public static void showPinDialog(Context context, Callback callback) {
        DialogUtil.showPinInput(context, new DialogUtil.PinInputListener() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onPinEntered(String pin) {
                callback.onConfirm(pin);
            }
        });
    }
}
