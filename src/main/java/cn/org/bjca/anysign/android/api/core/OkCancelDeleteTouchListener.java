/*
 * Handles touches on the OK, cancel and delete buttons and on a touch area of a comment dialog
 * that is written character by character. Each button shows its pressed background from the config
 * manager on press and its normal one on release. OK confirms only when there is text, the dialog
 * is not already done and enough characters are written; otherwise it sends message 5 to the
 * dialog's handler. Cancel closes the dialog and notifies the listener. Delete removes the written
 * character before the cursor along with its image, and resets any recognition state tied to that
 * character.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;

public class OkCancelDeleteTouchListener implements View.OnTouchListener {
    public final CommentDialog owner;
    public final ImageButton okButton;
    public final ImageButton cancelButton;
    public final ImageButton deleteButton;
    public final View touchArea;

    public OkCancelDeleteTouchListener(CommentDialog dialog, ImageButton okButton, ImageButton cancelButton,
                                  ImageButton deleteButton, View touchArea) {
        owner = dialog;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.touchArea = touchArea;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.equals(okButton)) {//确定按钮点击事件
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getOKP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getOK());
                // Empty text, or a dialog that is already done, makes the release do nothing
                // beyond restoring the background.
                if (CommentDialog.getEditText(owner).length() == 0 ||
                        CommentDialog.isDone(owner))
                    return false;
                // This uses the editable text with line breaks removed, divided by 4.
                // For example, 8 / 4 = 2, which is below a commit length of 3, so message 5 is
                // sent and the dialog stays open.
                int writtenCount =
                        CommentDialog.getEditText(owner).getEditableText().toString()
                                .replace("\n", "").length() / 4;
                if (writtenCount < CommentDialog.getCommitLength(owner)) {
                    Message message = CommentDialog.getMessageHandler(owner).obtainMessage();
                    message.what = 5;
                    CommentDialog.getMessageHandler(owner).sendMessage(message);
                    return false;
                }
                // No comment view is committed here. The dialog is marked done and customized, the
                // confirm listener is told, and then the dialog closes.
                CommentDialog.setDone(owner, true);
                owner.isCustomized = true;
                if (CommentDialog.getConfirmListener(owner) != null)
                    CommentDialog.getConfirmListener(owner).onConfirm();
                CommentDialog.closeDialog(owner);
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
                if (CommentDialog.getConfirmListener(owner) != null)
                    CommentDialog.getConfirmListener(owner).onCancel();
            }
            // Cancel closes the dialog before telling the listener, and this button consumes every
            // action.
            return true;
        } else if (v.equals(deleteButton)) {//删除按钮
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackground(CommentDialog.getConfigManager(owner).getDeleteP());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackground(CommentDialog.getConfigManager(owner).getDelete());
                // Deletion is refused while the dialog is flagged (InputTimeUpListener2 sets that
                // flag when it takes strokes after a pause) or while the sign view is in the
                // middle of a stroke.
                if (CommentDialog.isFlagged(owner) ||
                        CommentDialog.getSignView(owner).isWriting)
                    return true;
                // i is the cursor position without line breaks divided by 4. For example, a
                // position of 8 gives i = 2.
                int i = CommentDialog.getEditText(owner).getSelectionStartWithoutLineBreak() / 4;
                if (i > 0) {
                    // If the commitment text before the cursor formats to empty, nothing is
                    // deleted.
                    String textBeforeCursor = BJCAAnySignGenUtil.format(
                            CommentDialog.getCommitment(owner).subSequence(0, i).toString());
                    if (TextUtils.isEmpty(textBeforeCursor)) return false; //字符串为空
                    // Walks backwards from the cursor. A cell whose commitment character formats
                    // to empty is dropped with deleteNoChangeCallBack and its image is removed.
                    // The walk stops at the first non-empty character, which is deleted with the
                    // normal callback; its image is removed, the strokes are cleared and the
                    // canvas is refreshed. For example, with i = 3 and an empty third character,
                    // the third cell is dropped silently and the second is deleted normally.
                    while (i > 0) {
                        String charText = BJCAAnySignGenUtil.format(
                                CommentDialog.getCommitment(owner).subSequence(i - 1, i).toString());
                        if (!TextUtils.isEmpty(charText)) {
                            CommentDialog.getEditText(owner).delete();//用于删除字符
                            CommentDialog.getImageList(owner).remove(i - 1);

                            CommentDialog.getSignView(owner).clearDrawing();
                            CommentDialog.getSignatureCanvas(owner).refresh();
                            // If the deleted cell is the one waiting to be recognized again,
                            // redrawing is switched off, the error counter is reset and the
                            // pressed index goes back to -1.
                            if (CommentDialog.getPressedIndex(owner) == i - 1) {
                                CommentDialog.setRedrawing(owner, false);
                                CommentDialog.setCounter(owner, 0);
                                CommentDialog.setPressedIndex(owner, -1);
                            }
                            break;
                        } else {
                            CommentDialog.getEditText(owner).deleteNoChangeCallBack();
                            CommentDialog.getImageList(owner).remove(i - 1);
                            i--;
                        }
                    }
                    return false;
                } else {
                    // With the cursor at the start, delete() reports whether anything was removed.
                    // When it returns false, only the canvas is refreshed.
                    if (!CommentDialog.getEditText(owner).delete()) {
                        CommentDialog.getSignatureCanvas(owner).refresh();
                        return false;//判断输入文本框是否为空，若是，直接返回false
                    }
                    //调用画板的，清除页面画过的字的方法
                    CommentDialog.getSignView(owner).clearDrawing();
                    CommentDialog.getImageList(owner).remove(i - 1);//同时list中移除图片对象
                    //若删除的是正在识别的字，恢复识别前的状态
                    if (CommentDialog.getPressedIndex(owner) == i - 1) {
                        CommentDialog.setRedrawing(owner, false);
                        CommentDialog.setCounter(owner, 0);
                        CommentDialog.setPressedIndex(owner, -1);
                    }
                }
                CommentDialog.getSignatureCanvas(owner).refresh();
                return false;
            } else
                return true;
        } else if (v.equals(touchArea)) {
            // Touches on the touch area are consumed with no action, and touches on any other view
            // are passed on.
            return true;
        } else {
            return false;
        }
        return true;
    }
}
