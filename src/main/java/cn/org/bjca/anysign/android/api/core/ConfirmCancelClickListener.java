/*
 * Handles taps on a comment dialog's confirm and cancel buttons. Confirm counts the written
 * characters in the edit text and compares that count with the required number. If input is short,
 * it posts message 5 to the dialog's message handler. Otherwise it marks the dialog done and
 * customized, notifies the confirm listener, then closes. Cancel closes first and then notifies.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.CommentDialog.*;

import android.os.Message;
import android.view.View;
import android.widget.Button;

public class ConfirmCancelClickListener implements View.OnClickListener {
    public final CommentDialog signView;
    public final Button confirmButton;
    public final Button cancelButton;

    public ConfirmCancelClickListener(CommentDialog signView, Button confirmButton, Button cancelButton) {
        this.signView = signView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            // Each written character sits in the text as a four-character image span, so length /
            // 4 counts characters. For example, 12 characters with a commit length of 4 gives 3 <
            // 4, and the prompt is posted.
            if (getEditText(signView).getEditableText().length() / 4
                    < getCommitLength(signView)) {
                Message msg = getMessageHandler(signView).obtainMessage();
                msg.what = 5;
                getMessageHandler(signView).sendMessage(msg);
            } else {
                CommentDialog.setDone(signView, true);
                signView.isCustomized = true;
                if (getConfirmListener(signView) != null) {
                    getConfirmListener(signView).onConfirm();
                }
                CommentDialog.closeDialog(signView);
            }
        } else if (v.equals(cancelButton)) {
            // The dialog is closed before onCancel runs, so the listener sees it already closed.
            CommentDialog.closeDialog(signView);
            if (getConfirmListener(signView) != null) {
                getConfirmListener(signView).onCancel();
            }
        }
    }
}
