/*
 * Decides, after handwriting pauses, what the dialog's message handler should do with the strokes
 * just drawn. Nothing happens unless the sign view reports new strokes. When it does, the strokes
 * are marked as taken and the dialog is flagged. If the cursor position or the text length has
 * reached the commit length, message 4 is sent. If recognition is enabled in both the attributes
 * and the OCR singleton and the error count allows it, message 6 asks for recognition. Otherwise
 * the strokes are rendered at two sizes and sent as message 1.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.Interface.OnInputTimeUpListener;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

import java.util.ArrayList;
import java.util.List;

public class InputTimeUpListener2 implements OnInputTimeUpListener {
    public final CommentDialog owner;

    public InputTimeUpListener2(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onInputTimeUp() {
        if (!CommentDialog.getSignView(owner).isDrawn) {
            return;
        }
        CommentDialog.setFlagged(owner, true);
        CommentDialog.getSignView(owner).isDrawn = false;
        Message message;
        // Both values are character counts without line breaks, divided by 4 with integer
        // division. For example, 12 / 4 = 3 reaches a commit length of 3 and selects message 4,
        // while 11 / 4 = 2 does not.
        if (CommentDialog.getEditText(owner).getSelectionStartWithoutLineBreak() / 4 >= CommentDialog.getCommitLength(owner) ||
                CommentDialog.getEditText(owner).getEditableWithoutLineBreak().length() / 4 >= CommentDialog.getCommitLength(owner))//最大长度
        {
            message = CommentDialog.getMessageHandler(owner).obtainMessage();
            message.what = 4;
        } else {
            //尝试局部识别
            if (owner.attribute.isdistinguish && BJCAAnySignOCRObj.getSingleton().PHONE_DIS &&
                    (owner.attribute.ocrErrorTime == 0 || CommentDialog.getCounter(owner) < owner.attribute.ocrErrorTime)) {
                message = CommentDialog.getMessageHandler(owner).obtainMessage();
                message.what = 6;
            } else
            {
                //识别错误次数已达上限，恢复识别前的状态
                if (owner.attribute.isdistinguish && BJCAAnySignOCRObj.getSingleton().PHONE_DIS &&
                        CommentDialog.getCounter(owner) >= owner.attribute.ocrErrorTime) {
                    CommentDialog.setCounter(owner, 0);
                    if (CommentDialog.getPressedIndex(owner) == -1)
                        CommentDialog.setPressedIndex(owner, CommentDialog.getEditText(owner).getSelectionStartWithoutLineBreak() / 4);
                    CommentDialog.setRedrawing(owner, true);
                }
                Bitmap bitmap = null;
                // On any Throwable the method returns without sending and clears the strokes,
                // leaving hasSignature true and isDrawn false.
                try {
                    bitmap = CommentDialog.getSignView(owner).getFixedBitmap();
                } catch (Throwable e) {//OCR图片内存溢出处理
                    CommentDialog.getSignView(owner).clearDrawing();
                    return;
                }
                // Both renders use the fixed bitmap's size as the source. The first targets the
                // dialog's default size and the second the cell size, and the list keeps that
                // order.
                CommentDialog.getSignView(owner).resetCorners();
                Bitmap defaultSizeImage = CommentDialog.renderStrokeBitmap(owner, (float) bitmap.getWidth(),
                        (float) bitmap.getHeight(), CommentDialog.getDefaultWidth(), CommentDialog.getDefaultHeight());
                Bitmap cellSizeImage = CommentDialog.renderStrokeBitmap(owner, (float) bitmap.getWidth(), (float) bitmap.getHeight(),
                        owner.cellWidth, owner.cellHeight);
                List<Bitmap> images = new ArrayList<>();
                images.add(defaultSizeImage);
                images.add(cellSizeImage);
                message = CommentDialog.getMessageHandler(owner).obtainMessage();
                message.what = 1;
                message.obj = images;
            }
        }
        CommentDialog.getMessageHandler(owner).sendMessage(message);
    }
}
