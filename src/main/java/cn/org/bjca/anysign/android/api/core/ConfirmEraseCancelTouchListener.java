/*
 * Drives three image buttons of a comment dialog from raw touch events. On press, each button
 * takes its pressed background from the dialog's config manager, and on release it gets its normal
 * background back and then acts. Releasing OK commits the comment view only when its pressed-hint
 * check passes; it then marks the dialog done and customized, notifies the confirm listener and
 * closes the dialog. Releasing the eraser erases the comment view. Releasing cancel closes the
 * dialog and then notifies the listener.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class ConfirmEraseCancelTouchListener implements View.OnTouchListener {
    public final CommentDialog owner;
    public final ImageButton okButton;
    public final ImageButton eraserButton;
    public final ImageButton cancelButton;

    public ConfirmEraseCancelTouchListener(CommentDialog dialog, ImageButton okButton, ImageButton eraserButton,
                                      ImageButton cancelButton) {
        owner = dialog;
        this.okButton = okButton;
        this.eraserButton = eraserButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(okButton)) {//确定按钮点击事件
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getOKP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getOK());
                // If the check fails, nothing is committed and the dialog stays open, though the
                // normal background is still restored.
                if (CommentDialog.getCommentView(owner).checkPressedHints()) {
                    CommentDialog.setDone(owner, true);
                    CommentDialog.getCommentView(owner).commit();
                    owner.isCustomized = true;
                    if (CommentDialog.getConfirmListener(owner) != null)
                        CommentDialog.getConfirmListener(owner).onConfirm();
                    CommentDialog.closeDialog(owner);
                }
                // A release returns false. A press falls through to the final return true, and
                // other actions such as a move return true, so every action except the release is
                // consumed.
                return false;
            } else {
                return true;
            }
        } else if (v.equals(eraserButton)) {//擦除按钮点击事件
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getEraserP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getEraser());
                CommentDialog.getCommentView(owner).erase();
                return false;
            } else {
                return true;
            }
        } else if (v.equals(cancelButton)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getCancelP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getCancel());
                // The dialog closes before the cancel callback runs, and this button consumes
                // every action.
                CommentDialog.closeDialog(owner);
                if (CommentDialog.getConfirmListener(owner) != null)
                    CommentDialog.getConfirmListener(owner).onCancel();
            }
            return true;
        } else {
            // Touches on any other view are not consumed.
            return false;
        }
        return true;
    }
}
