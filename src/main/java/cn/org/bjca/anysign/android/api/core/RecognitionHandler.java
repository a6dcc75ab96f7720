package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles UI messages 1, 2 and 3 for the owning dialog. Any other code is ignored.
 */
public class RecognitionHandler extends Handler {
    public final CommentDialog owner;

    public RecognitionHandler(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Clearing isDrawn first makes a later input time-up pass return early, so the
                // same strokes are not handed on twice.
                CommentDialog.getSignView(owner).isDrawn = false;
                // Both positions are divided by 4 before the comparison. For example, 12 / 4 = 3,
                // so with a commit length of 3 the limit is reached and only message 4 is sent.
                if (CommentDialog.getEditText(owner).getSelectionStartWithoutLineBreak() / 4 >= CommentDialog.getCommitLength(owner) ||
                        CommentDialog.getEditText(owner).getEditableWithoutLineBreak().length() / 4 >= CommentDialog.getCommitLength(owner))//最大长度
                {
                    Message message = CommentDialog.getMessageHandler(owner).obtainMessage();
                    message.what = 4;
                    CommentDialog.getMessageHandler(owner).sendMessage(message);
                } else {
                    Bitmap bitmap = null;
                    // Catching Throwable also covers Errors. On failure nothing is sent and the
                    // strokes are cleared from the view.
                    try {
                        bitmap = CommentDialog.getSignView(owner).getFixedBitmap();
                    } catch (Throwable e) {//OCR图片内存溢出处理
                        CommentDialog.getSignView(owner).clearDrawing();
                        return;
                    }
                    CommentDialog.getSignView(owner).resetCorners();
                    // Both renders use the same source size, first at the default size, then at
                    // the cell size. Message 1 carries them in that order.
                    Bitmap defaultSizeImage = CommentDialog.renderStrokeBitmap(owner, (float) bitmap.getWidth(),
                            (float) bitmap.getHeight(), CommentDialog.getDefaultWidth(), CommentDialog.getDefaultHeight());
                    Bitmap cellSizeImage = CommentDialog.renderStrokeBitmap(owner, (float) bitmap.getWidth(),
                            (float) bitmap.getHeight(), owner.cellWidth, owner.cellHeight);
                    List<Bitmap> images = new ArrayList<>();
                    images.add(defaultSizeImage);
                    images.add(cellSizeImage);
                    // With distinguish on, the char index restarts at 0 before the images go out.
                    if (owner.attribute.isdistinguish)
                        CommentDialog.setCounter(owner, 0);
                    Message message = CommentDialog.getMessageHandler(owner).obtainMessage();
                    message.what = 1;
                    message.obj = images;
                    CommentDialog.getMessageHandler(owner).sendMessage(message);
                }

                break;
            case 2:
                // Clears the signature flag, shows the no-network toast, then wipes the strokes.
                // The sign view may be null, hence the check.
                CommentDialog.setFlagged(owner, false);
                Toast.makeText(CommentDialog.getContext(owner).getApplicationContext(), "当前没有可用网络无法识别！", Toast.LENGTH_LONG).show();
                if (CommentDialog.getSignView(owner) != null)
                    CommentDialog.getSignView(owner).clearDrawing();
                break;
            case 3:
                CommentDialog.setFlagged(owner, false);

                // A sign text of "-1" counts as an error (counter counts them against
                // ocrErrorTime), and the configured error text is shown only when it is
                // non-empty. Any other text is shown as it is. The input is cleared below.
                if(CommentDialog.getResultString(owner).equals("-1")){
                    CommentDialog.incrementCounter(owner);
                    if(!owner.commentObj.distinguishErrorText.equals("")){
                        Toast.makeText(CommentDialog.getContext(owner).getApplicationContext(),
                                owner.commentObj.distinguishErrorText, Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(CommentDialog.getContext(owner).getApplicationContext(), CommentDialog.getResultString(owner), Toast.LENGTH_SHORT).show();
                }

                if (CommentDialog.getSignView(owner) != null)
                    CommentDialog.getSignView(owner).clearDrawing();
                break;
            default:
                break;
        }
    }
}
