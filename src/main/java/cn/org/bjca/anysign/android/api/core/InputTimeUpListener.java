/*
 * Called when the pause after handwriting runs out. It turns the pad drawing into a character
 * image for the handwriting dialog. While fewer characters than required are written, it may post
 * code 6 to start recognition. After enough failed attempts, or when recognition is off, it
 * renders the pad into two bitmaps and posts them as code 1. Once the count is reached, it posts
 * code 4. All UI work goes through the dialog's message handler.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.CommentDialog.*;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import cn.org.bjca.anysign.Interface.OnInputTimeUpListener;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

import java.util.ArrayList;
import java.util.List;

public class InputTimeUpListener implements OnInputTimeUpListener {
    public final CommentDialog signView;

    public InputTimeUpListener(CommentDialog signView) {
        this.signView = signView;
    }

    @Override
    public void onInputTimeUp() {
        //连续输入超时，进行不同的回调处理
        if (!getSignView(signView).isDrawn) {
            return;
        }
        getSignView(signView).isDrawn = false;
        // Both the cursor position and the whole text, in four-character units, must be below the
        // commit length. For example, 3 of 4 characters still goes on.
        if (getEditText(signView).getSelectionStartWithoutLineBreak() / 4 < getCommitLength(signView)
                && getEditText(signView).getEditableWithoutLineBreak().length() / 4 < getCommitLength(
                signView)) {
            // Recognition is only used when the attribute asks for it and the OCR singleton's
            // PHONE_DIS is set.
            if (signView.attribute.isdistinguish
                    && BJCAAnySignOCRObj.getSingleton().PHONE_DIS) {
                if (BJCAAnySignOCRObj.getSingleton().PHONE_DIS) {
                    // An ocrErrorTime of 0 sends every timeout to recognition. Otherwise,
                    // recognition runs while the counter is below it.
                    if (signView.attribute.ocrErrorTime == 0 || getCounter(signView)
                            < signView.attribute.ocrErrorTime) {
                        Message message = getMessageHandler(signView).obtainMessage();
                        message.what = 6;
                        getMessageHandler(signView).sendMessage(message);
                        return;
                    }
                    // At the limit, the counter is reset and the cursor's character becomes the
                    // pressed index unless one is already set. Redrawing then turns on, and the
                    // stroke falls through to be accepted as drawn.
                    if (getCounter(signView) >= signView.attribute.ocrErrorTime) {
                        setCounter(signView, 0);
                        if (getPressedIndex(signView) == -1) {
                            setPressedIndex(signView, getEditText(signView).getSelectionStartWithoutLineBreak() / 4);
                        }
                        setRedrawing(signView, true);
                    }
                }
            }

            Bitmap bmp;
            // If the pad bitmap cannot be taken, nothing is posted and the pad is cleared. isDrawn
            // is already false.
            try {
                bmp = getSignView(signView).getFixedBitmap();
            } catch (Throwable e) {
                getSignView(signView).clearDrawing();
                return;
            }
            getSignView(signView).resetCorners();
            // The same stroke is rendered twice at the pad's size: once at the default size for
            // the edit text span, and once at the dialog's cell size for the image list. This is
            // the order in which InputMessageHandler reads them.
            Bitmap imageBitmap = CommentDialog.renderStrokeBitmap(signView, bmp.getWidth(), bmp.getHeight(),
                    getDefaultWidth(), getDefaultHeight());
            Bitmap realshowBitmap = CommentDialog.renderStrokeBitmap(signView, bmp.getWidth(), bmp.getHeight(),
                    signView.cellWidth, signView.cellHeight);

            List<Bitmap> list = new ArrayList<Bitmap>();
            list.add(imageBitmap);
            list.add(realshowBitmap);
            // Only the first bitmap is checked. When it is null, nothing is posted and the case is
            // logged.
            if (imageBitmap == null) {
                Log.i("AnySign", "bitmap == null");
            } else {
                Message msg = getMessageHandler(signView).obtainMessage();
                msg.what = 1;
                msg.obj = list;
                getMessageHandler(signView).sendMessage(msg);
            }
        } else {
            // Enough characters are written, so code 4 shows the finished prompt.
            Message msg = getMessageHandler(signView).obtainMessage();
            msg.what = 4;
            getMessageHandler(signView).sendMessage(msg);
        }
    }
}
