/*
 * A modal dialog takes a numeric PIN and reports the outcome through the ProcessCallback's
 * methods. show offers a fingerprint button, while FingerprintDialog calls ask without one.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import cn.org.bjca.signet.coss.impl.callback.ProcessCallback;

/**
 * Asks for the user's PIN; for a user with a fingerprint set, it offers that too.
 */
public class PinDialog {

    public static void show(Activity activity, String msspId, final ProcessCallback callback) {
        // The neutral "指纹" button sends the user to onFingerprintRequired instead of returning a
        // PIN.
        ask(activity, "请输入PIN码", "指纹", callback);
    }

    /**
     * A null neutral label leaves out the third button; FingerprintDialog uses this so its PIN
     * fallback cannot loop back to fingerprint.
     */
    static void ask(Activity activity, String title, String neutral, final ProcessCallback callback) {
        final EditText input = new EditText(activity);
        // The digits are masked as a password while the keypad stays numeric.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With cancelling off, back and outside taps do nothing, so the dialog closes only through
        // a button and each close calls the callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pin = input.getText().toString();
                        // An empty entry is reported through onError, not onPinConfirmed, and the
                        // dialog still closes with the button press.
                        if (TextUtils.isEmpty(pin))
                            callback.onError("PIN码不能为空");
                        else
                            callback.onPinConfirmed(pin);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                });
        if (neutral != null)
            builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onFingerprintRequired();
                }
            });
        // Must be called on the main thread, as with any Android dialog.
        builder.show();
    }
}
