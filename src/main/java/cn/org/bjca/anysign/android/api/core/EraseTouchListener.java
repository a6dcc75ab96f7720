/*
 * Implements the erase button of the handwriting input: on release, it removes written characters
 * before the cursor from the edit text and the dialog's image list, and clears the pad. Characters
 * are counted as four-character image spans. The commitment text tells whether each position must
 * be written or is skipped, which is the case when its formatted form is empty. Skipped positions
 * are removed quietly in a loop until a writable character is deleted. If that character was the
 * one being rewritten, the rewrite state is reset.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.CommentDialog.*;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;

public class EraseTouchListener implements View.OnTouchListener {
    public final CommentDialog signView;
    public final ImageButton eraseButton;

    public EraseTouchListener(CommentDialog signView, ImageButton eraseButton) {
        this.signView = signView;
        this.eraseButton = eraseButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(eraseButton)) {
            int index;

            // DOWN and every other non-UP action are consumed so the whole gesture stays with this
            // button; only UP erases.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            // The cursor offset without line breaks, divided by 4, gives the number of characters
            // before it. For example, offset 8 gives index 2.
            index = getEditText(signView).getSelectionStartWithoutLineBreak() / 4;
            //index > 0 指输入框有输入内容
            if (index > 0) {
                // If everything up to the cursor formats to empty, there is nothing writable to
                // erase.
                CharSequence c = getCommitment(signView).subSequence(0, index);
                if (TextUtils.isEmpty(BJCAAnySignGenUtil.format(c.toString()))) {
                    return false;
                }
                while (index >= 0) {
                    c = getCommitment(signView).subSequence(index - 1, index);
                    //判断当前位置是否插入了图片
                    if (TextUtils.isEmpty(BJCAAnySignGenUtil.format(c.toString()))) {
                        // A skipped position is removed without firing the edit text's change
                        // callback, and the loop moves one position left.
                        getEditText(signView).deleteNoChangeCallBack();
                        getImageList(signView).remove(index - 1);
                        index--;
                    } else {
                        // A writable character is deleted with the normal callback, its bitmap is
                        // dropped, the pad is cleared and erasing stops.
                        getEditText(signView).delete();
                        getImageList(signView).remove(index - 1);
                        getSignView(signView).clearDrawing();
                        //图片回删和重写样式一样，每次删除一个图片重置实时输入状态
                        if (getPressedIndex(signView) == index - 1) {
                            setRedrawing(signView, false);
                            setCounter(signView, 0);
                            setPressedIndex(signView, -1);
                        }
                        return false;
                    }
                }
                return false;
            } else {
                // With no characters before the cursor, the edit text's own delete decides whether
                // anything was removed.
                if (!getEditText(signView).delete()) {
                    return false;
                } else {
                    getSignView(signView).clearDrawing();
                    getImageList(signView).remove(index - 1);

                    if (getPressedIndex(signView) == index - 1) {
                        setRedrawing(signView, false);
                        setCounter(signView, 0);
                        setPressedIndex(signView, -1);
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

}
