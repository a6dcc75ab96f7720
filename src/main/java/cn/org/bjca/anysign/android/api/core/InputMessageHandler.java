/*
 * Runs on the handler's thread and carries out the handwriting dialog's UI work by message code.
 * Code 1 inserts a written character image as a four-character "face" span at the cursor or at the
 * end, keeping span tags and the image list in matching order. Codes 3, 4 and 5 show prompts. Code
 * 6 finishes the stroke data and starts recognition on a RecognitionThread. Codes 7 and 8 move the
 * two-cell view back and forth by two characters. InputTimeUpListener posts 1, 4 and 6, the click
 * and touch listeners post 5, 7 and 8, and check results go out on the dialog's own dialogHandler.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.CommentDialog.*;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.Toast;

import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignTaggedImageSpan;

import java.util.ArrayList;
import java.util.List;

public class InputMessageHandler extends Handler {

    public final CommentDialog signView;

    public InputMessageHandler(CommentDialog signView) {
        this.signView = signView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null message is ignored.
        if (msg == null) return;

        BJCAAnySignTaggedImageSpan imageSpan;
        Editable editable;
        switch (msg.what) {
            case 1:
                signView.flagged = false;
                // obj is the two-bitmap list from InputTimeUpListener. Element 0 is drawn in the
                // edit text, and element 1 is kept in the image list.
                List<Bitmap> imgBmps = (ArrayList<Bitmap>) msg.obj;
                imageSpan = new BJCAAnySignTaggedImageSpan(getContext(signView), imgBmps.get(0));
                SpannableString spannableString = new SpannableString("face");

                int position = getEditText(signView).getSelectionStartWithoutLineBreak();
                int selection = getEditText(signView).getSelectionStart();
                editable = getEditText(signView).getEditableText();
                // There are four text characters per image, so a cursor offset of 8 gives index 2.
                int index = position / 4;

                // Writing the last required character, for example index 3 of 4, switches the
                // commitment view to the input-complete message.
                if (index == getCommitLength(signView) - 1) {
                    getCommitmentView(signView).setText("输入完成！");
                }
                // With the cursor inside the text, the span is inserted there and existing tags
                // are shifted. For example, inserting at 1 turns tags 1 and 2 into 2 and 3, while
                // the new span takes 1.
                if (0 <= selection && selection < getEditText(signView).length()) {
                    //插入图片时，及时更新tag
                    imageSpan.tag = index;
                    BJCAAnySignTaggedImageSpan[] spans =
                            editable.getSpans(0, editable.length(), BJCAAnySignTaggedImageSpan.class);
                    for (int i = 0; i < spans.length; i++) {
                        if (spans[i].tag >= index) {
                            spans[i].tag++;
                        }
                    }
                    spannableString.setSpan(imageSpan, 0, "face".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getEditText(signView).insert(position, spannableString);
                    // The image goes in at the same index, so the image list order follows the
                    // spans.
                    getImageList(signView).add(index, imgBmps.get(1));
                    CommentDialog.updateEditHint(signView);
                } else {
                    // With the cursor at the end, the span and its image are appended.
                    imageSpan.tag = index;
                    spannableString.setSpan(imageSpan, 0, "face".length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getEditText(signView).appendSpan(spannableString);
                    getImageList(signView).add(imgBmps.get(1));
                }

                /**
                 * 如果是竖屏把每次输入成功的那一图片显示上去
                 */
                if (signView.isPortrait) {
                    getSignatureCanvas(signView).showBitmap(getSignView(signView).getFixedBitmap());
                }
                // Clearing the pad after insertion leaves it empty for the next character.
                if (getSignView(signView) != null) {
                    getSignView(signView).clearDrawing();
                }
                break;
            case 2:
                /**
                 * 回删输入框重新排序标签
                 */
                int realIndex = (int) msg.obj;
                editable = getEditText(signView).getEditableText();
                BJCAAnySignTaggedImageSpan[] spansForSort =
                        editable.getSpans(0, editable.length(), BJCAAnySignTaggedImageSpan.class);
                // Each pass swaps in any later span with a smaller tag, leaving the local array in
                // ascending tag order. For example, tags 3, 1, 2 become 1, 3, 2 and then 1, 2, 3.
                for (int i = 0; i < spansForSort.length; i++) {
                    for (int j = i; j < spansForSort.length; j++) {
                        if (spansForSort[j].tag < spansForSort[i].tag) {
                            BJCAAnySignTaggedImageSpan tmp = spansForSort[i];
                            spansForSort[i] = spansForSort[j];
                            spansForSort[j] = tmp;
                        }
                    }
                }

                int index2 = realIndex / 4;
                break;
            case 3:
                if (getSignView(signView) != null) {
                    getSignView(signView).clearDrawing();
                }
                // Code 3 clears the pad and shows a long toast asking the user to write inside the
                // input box.
                Toast.makeText(getContext(signView), "请在输入框内输入", Toast.LENGTH_LONG).show();
                break;
            case 4:
                // Code 4 means all characters are in: flagged is reset, a finished toast is shown,
                // and the pad and background text are cleared.
                signView.flagged = false;
                Toast.makeText(getContext(signView), "您已输入完毕", Toast.LENGTH_LONG).show();
                if (getSignView(signView) != null) {
                    getSignView(signView).clearDrawing();
                }
                getBgTextView(signView).setText("");
                break;
            case 5:
                // Code 5 is posted by the confirm button when fewer characters than required are
                // written.
                Toast.makeText(getContext(signView), "请您将确认信息输入完毕", Toast.LENGTH_LONG).show();
                break;
            case 6:
                // 调用识别
                // cellIndex: 4 8 12
                int cellIndex = getEditText(signView).getSelectionStartWithoutLineBreak();
                // index: 0 1 2 3
                int index1 = cellIndex / 4;
                // Before recognition, the pad's stroke string gets a fixed closing record. Its
                // length is measured first so the added record does not count toward the minimum.
                StringBuilder strings = getSignView(signView).getStrings();
                int strokeLength = strings.length();
                strings.append("-1,");
                strings.append("0,");
                strings.append("-1");
                strings.append(",");
                strings.append("-1");
                // Fewer than 10 characters of stroke data is treated as too little to recognise,
                // so the dialog handler gets code 3.
                if (strokeLength < 10) {
                    signView.dialogHandler.sendEmptyMessage(3);
                    break;
                } else {
                    // Without a network, code 2 goes to the dialog handler.
                    if (!BJCAAnySignOCRObj.getSingleton().isNetworkAvailable(getContext(signView))) {
                        signView.dialogHandler.sendEmptyMessage(2);
                        break;
                    }
                    // The expected character is taken from the commitment at the cell index. If it
                    // formats to empty, the dialog handler gets code 1, the same code a "0"
                    // recognition result sends.
                    String character =
                            getCommitment(signView).subSequence(index1, index1 + 1).toString();
                    if (BJCAAnySignGenUtil.format(character).equals("")) {
                        signView.dialogHandler.sendEmptyMessage(1);
                        break;
                    }
                    // Recognition runs off this thread, and the thread reports back through the
                    // dialog handler.
                    RecognitionThread recognitionThread =
                            new RecognitionThread(this, strings, character);
                    recognitionThread.start();
                }

                break;
            case 7:
                // When already on the first page, the index is held at 0.
                if (getCurrentIndex(signView) <= 0) {
                    setCurrentIndex(signView, 0);
                    break;
                } else {
                    // Code 7 goes to the previous page: the stroke is captured, the cells show the
                    // characters at current - 2 and current - 1, then the index moves back by 2.
                    // For example, at 4 the cells get characters 2 and 3 and the index becomes 2.
                    CommentDialog.captureCurrentStroke(signView);
                    getBgTextView(signView).setText(getDisplaySpan(signView).subSequence(getCurrentIndex(signView) - 2, getCurrentIndex(signView) - 1));
                    getVector2(signView).setText(getDisplaySpan(signView).subSequence(getCurrentIndex(signView) - 1, getCurrentIndex(signView)));
                    // A full-width space marks a padding cell, so the right cell is hidden.
                    if (getDisplaySpan(signView).subSequence(getCurrentIndex(signView) - 1, getCurrentIndex(signView)).toString().equals("　")) {
                        CommentDialog.setSecondCellVisible(signView, false);
                    } else {
                        CommentDialog.setSecondCellVisible(signView, true);
                    }
                    getSignView(signView).clearDrawing();
                    getSignView2(signView).clearDrawing();

                    // A cell that already has a saved bitmap shows its fixed bitmap as a preview.
                    if (getBitmaps(signView)[getCurrentIndex(signView) - 2] != null) {
                        getSignView(signView).setImagePreview(getFixedBitmaps(signView)[getCurrentIndex(signView) - 2], null);
                    }
                    if (getBitmaps(signView)[getCurrentIndex(signView) - 1] != null) {
                        getSignView2(signView).setImagePreview(getFixedBitmaps(signView)[getCurrentIndex(signView) - 1], null);
                    }

                    setCurrentIndex(signView, getCurrentIndex(signView) - 2);
                    updateButtonVisibility(signView);

                    // The title highlights the character pair of page current / 2, so index 2
                    // highlights pair 1.
                    getTitleView(signView).
                            setText(
                                    highlightChar(signView,
                                            getDisplaySpan(signView),
                                            getIndexFlags(signView),
                                            getCurrentIndex(signView) / 2));
                    // Both cells are marked filled, which ControlTouchListener uses to clear a pad
                    // that has a saved bitmap on its first touch.
                    setLeftFilled(signView, true);
                    setRightFilled(signView, true);
                }
                break;
            case 8:
                // Code 8 goes to the next page. The last page starts at length - 2, so with length
                // 6 it stops at index 4.
                if (getCurrentIndex(signView) >= getDisplaySpan(signView).length() - 2) {
                    break;
                } else {
                    CommentDialog.captureCurrentStroke(signView);
                    // Here the index moves first, so the cells then read current and current + 1.
                    setCurrentIndex(signView, getCurrentIndex(signView) + 2);
                    getTitleView(signView).
                            setText(
                                    highlightChar(signView,
                                            getDisplaySpan(signView),
                                            getIndexFlags(signView),
                                            getCurrentIndex(signView) / 2));
                    updateButtonVisibility(signView);
                    getSignView(signView).clearDrawing();
                    getSignView2(signView).clearDrawing();
                    getSignView(signView).clearDrawing();
                    getSignView2(signView).clearDrawing();

                    getBgTextView(signView).setText(getDisplaySpan(signView).subSequence(getCurrentIndex(signView), getCurrentIndex(signView) + 1));

                    if (getFixedBitmaps(signView)[getCurrentIndex(signView)] != null) {
                        getSignView(signView).setImagePreview(getFixedBitmaps(signView)[getCurrentIndex(signView)], null);
                    }
                    getVector2(signView).setText(getDisplaySpan(signView).subSequence(getCurrentIndex(signView) + 1, getCurrentIndex(signView) + 2));
                    if (getDisplaySpan(signView).subSequence(getCurrentIndex(signView) + 1, getCurrentIndex(signView) + 2).toString().equals("　")) {
                        CommentDialog.setSecondCellVisible(signView, false);
                    } else {
                        CommentDialog.setSecondCellVisible(signView, true);
                    }
                    if (getFixedBitmaps(signView)[getCurrentIndex(signView) + 1] != null) {
                        getSignView2(signView).setImagePreview(getFixedBitmaps(signView)[getCurrentIndex(signView) + 1], null);
                    }
                    setLeftFilled(signView, true);
                    setRightFilled(signView, true);
                }
                break;
        }

        super.handleMessage(msg);
    }

}
