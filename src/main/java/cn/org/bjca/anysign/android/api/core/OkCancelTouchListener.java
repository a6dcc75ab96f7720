/*
 * Handles the OK and cancel buttons of a comment dialog: pressed and normal backgrounds, plus the
 * action taken on release. OK commits only when pad recognition, if it is enabled, has finished
 * and the pressed-hint check passes. It then marks the dialog done and customized, notifies the
 * confirm listener and closes the dialog. Cancel closes the dialog and, when a listener exists,
 * commits first if the config manager holds a bitmap buffer, then reports the cancel.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

public class OkCancelTouchListener implements View.OnTouchListener {
    public final CommentDialog owner;
    public final ImageButton okButton;
    public final ImageButton cancelButton;

    public OkCancelTouchListener(CommentDialog dialog, ImageButton okButton, ImageButton cancelButton) {
        owner = dialog;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(okButton)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getOKP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getOK());
                //pad识别开启时，未完成识别则不允许确认
                if(owner.attribute.isdistinguish && BJCAAnySignOCRObj.getSingleton().PAD_DIS){
                    if(CommentDialog.getCommentView(owner).isRecognized() == false){
                        return false;
                    }
                }
                // If the hint check fails, the dialog stays open and nothing is committed.
                if (CommentDialog.getCommentView(owner).checkPressedHints())
                {
                    CommentDialog.setDone(owner, true);
                    CommentDialog.getCommentView(owner).commit();
                    owner.isCustomized = true;
                    if (CommentDialog.getConfirmListener(owner) != null)
                        CommentDialog.getConfirmListener(owner).onConfirm();
                    CommentDialog.closeDialog(owner);
                }
                return false;
            } else {
                return true;
            }
        } else if (v.equals(cancelButton)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getCancelP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getCancel());
                CommentDialog.closeDialog(owner);
                if (CommentDialog.getConfirmListener(owner) != null) {
                    // SignConfirmListener.onConfirm stores the bitmap buffer. When one is present,
                    // the comment view is committed before onCancel is called.
                    if (CommentDialog.getConfigManager(owner).getBitmapBuffer() != null) {
                        CommentDialog.getCommentView(owner).commit();
                    }
                    CommentDialog.getConfirmListener(owner).onCancel();
                }
            }
            return true;
        } else {
            // Touches on any other view are not consumed.
            return false;
        }
        return true;
    }
}
