/*
 * Builds AlertDialogs: showMessage shows text with one OK button, and showPinInput shows a numeric
 * password field with cancel and confirm. showPinDialog adapts Callback to PinInputListener, so
 * both listener forms drive the same dialog.
 */
package cn.org.bjca.signet.component.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * The component's plain dialogs: a message with an OK button, and the PIN input.
 */
public class DialogUtil {

    public interface PinInputListener {
        void onCancel();

        void onPinEntered(String pin);
    }

    /**
     * The PIN input's listener under the names the batch and challenge flows use; showPinDialog
     * shows the same dialog as showPinInput.
     */
    public interface Callback {
        void onCancel();

        void onConfirm(String pin);
    }

    /**
     * Adds nothing to Callback, so any DialogCallback can be passed to showPinDialog.
     */
    public interface DialogCallback extends Callback {
    }

    public static void showMessage(Context context, String message, DialogInterface.OnClickListener listener) {
        // setCancelable(false) means back and outside taps do not close it, only the button; a
        // null listener just lets the button close the dialog.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", listener).show();
    }

    public static void showPinInput(Context context, PinInputListener listener) {
        final EditText input = new EditText(context);
        // The number class with the password variation shows a digit keypad and masks what is
        // typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入PIN码");
        // The PIN is passed exactly as typed, possibly empty; no length or format check happens
        // here, so validation is left to the listener.
        new AlertDialog.Builder(context).setTitle("PIN码验证").setView(input).setCancelable(false)
                .setNegativeButton("取消", (d, w) -> listener.onCancel())
                .setPositiveButton("确定", (d, w) -> listener.onPinEntered(input.getText().toString()))
                .show();
    }

    public static void showPinDialog(Context context, Callback callback) {
        // Forwards onPinEntered to callback.onConfirm and onCancel to callback.onCancel.
        showPinInput(context, new PinInputListener() {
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
