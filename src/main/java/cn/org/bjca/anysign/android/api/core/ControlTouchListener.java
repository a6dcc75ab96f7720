/*
 * Routes touches on a two-cell handwriting dialog: confirm, cancel, previous, next, two delete
 * buttons and the two signing pads. The dialog keeps two parallel bitmap arrays indexed by a
 * current index. The left cell uses that index and the right cell uses index + 1. Pads and delete
 * buttons clear their cell's drawing and its entries in both arrays. Page moves are not done here;
 * they are posted to the dialog's message handler as codes 7 and 8.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.CommentDialog.*;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;

public class ControlTouchListener implements View.OnTouchListener {
    public final CommentDialog signView;
    public final TextView confirmView;
    public final TextView cancelView;
    public final TextView prevView;
    public final TextView nextView;

    public ControlTouchListener(CommentDialog signView, TextView confirmView, TextView cancelView, TextView prevView, TextView nextView) {
        this.signView = signView;
        this.confirmView = confirmView;
        this.cancelView = cancelView;
        this.prevView = prevView;
        this.nextView = nextView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(confirmView)) {
            // The stroke on the pads is captured before the rapid-click check, so it is kept even
            // when the confirm tap itself is ignored.
            CommentDialog.captureCurrentStroke(signView);

            if (AndroidUtils.isRapidClick()) {
                return true;
            }
            // Confirm only succeeds when every character is signed. Otherwise a short toast asks
            // the user to finish all the handwritten copying before submitting.
            if (CommentDialog.allCharsSigned(signView)) {
                setDone(signView, true);
                signView.isCustomized = true;
                if (getConfirmListener(signView) != null) {
                    getConfirmListener(signView).onConfirm();
                }
                CommentDialog.closeDialog(signView);
            } else {
                Toast.makeText(getContext(signView), "请完成全部手写抄录后进行提交。", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (v.equals(cancelView)) {
            // When retry or auto-scroll is on, cancel is passed on to the view itself.
            if (signView.isAllowRetry || signView.isAutoScroll) {
                return false;
            }
            // DOWN is consumed so that the matching UP still arrives here. Only UP goes on to
            // cancel, and any other action is passed on.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            } else {
                return false;
            }

            if (AndroidUtils.isRapidClick()) {
                return true;
            }
            CommentDialog.closeDialog(signView);
            if (getConfirmListener(signView) != null) {
                getConfirmListener(signView).onCancel();
            }
        } else if (v.equals(prevView)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            } else {
                return false;
            }
            // Code 7 tells the message handler to step back one page of two cells.
            Message msg = getMessageHandler(signView).obtainMessage(7);
            getMessageHandler(signView).sendMessage(msg);
        } else if (v.equals(nextView)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            } else {
                return false;
            }
            // Code 8 tells the message handler to step forward one page.
            Message msg = getMessageHandler(signView).obtainMessage(8);
            getMessageHandler(signView).sendMessage(msg);
        } else if (v.equals(getDeleteButton1(signView))) {
            // The left delete clears the left pad and drops both saved bitmaps at the current
            // index.
            getSignView(signView).clearDrawing();
            signView.isLoading = false;
            getBitmaps(signView)[getCurrentIndex(signView)] = null;
            getFixedBitmaps(signView)[getCurrentIndex(signView)] = null;
        } else if (v.equals(getDeleteButton2(signView))) {
            getSignView2(signView).clearDrawing();
            signView.isCleared = false;
            // The right cell's slot is only cleared when current index + 1 is still inside the
            // arrays.
            if (getCurrentIndex(signView) < getBitmaps(signView).length - 1) {
                getBitmaps(signView)[getCurrentIndex(signView) + 1] = null;
                getFixedBitmaps(signView)[getCurrentIndex(signView) + 1] = null;
            }
        } else if (v.equals(getSignView(signView))) {
            // Touching a pad that is marked filled and already holds a saved bitmap clears it so
            // the cell can be rewritten. The filled flag is reset so the next touch does not clear
            // it again.
            if (CommentDialog.isLeftFilled(signView) && getBitmaps(signView)[getCurrentIndex(signView)] != null) {
                //非空视图触发，清理状态
                getSignView(signView).clearDrawing();
                getBitmaps(signView)[getCurrentIndex(signView)] = null;
                getFixedBitmaps(signView)[getCurrentIndex(signView)] = null;
                setLeftFilled(signView, false);
            }
        } else if (v.equals(getSignView2(signView))) {
            // The same reset for the right pad, using the slot at current index + 1.
            if (CommentDialog.isRightFilled(signView) && getBitmaps(signView)[getCurrentIndex(signView) + 1] != null) {
                //非空视图触发，清理状态
                getSignView2(signView).clearDrawing();
                if (getCurrentIndex(signView) < getBitmaps(signView).length - 1) {
                    getBitmaps(signView)[getCurrentIndex(signView) + 1] = null;
                    getFixedBitmaps(signView)[getCurrentIndex(signView) + 1] = null;
                }
                setRightFilled(signView, false);
            }
        }
        // Returning false lets the touched view's own touch handling, such as drawing on a pad,
        // still run.
        return false;
    }
}
