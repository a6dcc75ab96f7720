/*
 * Main-thread handler for the single-input board. Case 1 turns an accepted character into an image
 * span in the edit text and files its per-character bitmap at the same index. Case 6 starts
 * recognition of the character at the cursor on an OcrRecognitionThread, and the other cases show
 * prompts or clear the board. The edit text, the per-character bitmap list and the stroke records
 * are kept in step: each character is one 4-character "face" placeholder, one bitmap and one
 * points record.
 */
package cn.org.bjca.anysign.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;

import cn.org.bjca.anysign.core.UI.BJCAAnySignTaggedImageSpan;

import java.util.List;

public final class SignatureMessageHandler extends Handler {

    public final BJCAAnySignAbsSingleInputApi api;

    public SignatureMessageHandler(BJCAAnySignAbsSingleInputApi singleInputApi) {
        super();
        this.api = singleInputApi;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void handleMessage(Message msg) {
        // A null message returns here and never reaches super.handleMessage.
        if (msg == null) {
            return;
        }
        switch (msg.what) {

            case 1:
                // The stroke record is saved before the board is cleared at the end of this case.
                String points = BJCAAnySignAbsSingleInputApi.getTouchView(api).getPointsRecordString();
                BJCAAnySignAbsSingleInputApi.getPointsRecords(api).add(points);
                @SuppressWarnings("unchecked")
                List<Bitmap> bitmaps = ((List<Bitmap>) msg.obj);
                BJCAAnySignTaggedImageSpan imageSpan = new BJCAAnySignTaggedImageSpan(
                        BJCAAnySignAbsSingleInputApi.getContext(api), bitmaps.get(0));
                SpannableString spannableString = new SpannableString("face");
                int currentSelection = BJCAAnySignAbsSingleInputApi.getEditText(api).getSelectionStartWithoutLineBreak();
                int selectionStart = BJCAAnySignAbsSingleInputApi.getEditText(api).getSelectionStart();
                Editable editableText = BJCAAnySignAbsSingleInputApi.getEditText(api).getEditableText();

                // With the cursor inside the text, the span goes in at the cursor. Spans whose
                // tag is at least location get their tag raised by one. The
                // bitmap is inserted at the same index so both stay aligned.
                if (selectionStart >= 0 && selectionStart < BJCAAnySignAbsSingleInputApi.getEditText(api).length()) {
                    // Example: tags 0, 1 and 2 with the cursor at 4 give location 1. Tags 1 and 2
                    // become 2 and 3, the new span takes tag 1, and its bitmap goes in at list
                    // index 1.
                    int location = currentSelection / 4;
                    imageSpan.tag = location;
                    BJCAAnySignTaggedImageSpan[] imageSpans = editableText.getSpans(0, editableText.length(),
                            BJCAAnySignTaggedImageSpan.class);
                    for (int i = 0; i < imageSpans.length; i++) {
                        if (imageSpans[i].tag >= location) {
                            imageSpans[i].tag++;
                        }
                    }
                    // The span covers all 4 characters of "face", so one drawn character fills
                    // exactly 4 text positions.
                    spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    BJCAAnySignAbsSingleInputApi.getEditText(api).insert(currentSelection, spannableString);
                    BJCAAnySignAbsSingleInputApi.getSingleBitmaps(api).add(location, bitmaps.get(1));
                    // updateInput is called only on the insert path, not on the append path.
                    api.updateInput();
                } else {
                    // The cursor is at or past the end, so the span is appended with tag equal to
                    // the current character count, and its bitmap is added at the end of the list.
                    imageSpan.tag = currentSelection / 4;
                    spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    BJCAAnySignAbsSingleInputApi.getEditText(api).appendSpan(spannableString);
                    BJCAAnySignAbsSingleInputApi.getSingleBitmaps(api).add(bitmaps.get(1));
                }
                BJCAAnySignAbsSingleInputApi.getTouchView(api).clearDrawing();

                break;
            case 2:
                Editable edit = BJCAAnySignAbsSingleInputApi.getEditText(api).getEditableText();

                BJCAAnySignTaggedImageSpan[] spans = edit.getSpans(0, edit.length(),
                        BJCAAnySignTaggedImageSpan.class);
                // Sorts the spans into ascending tag order in place by swapping lower tags
                // forward.
                for (int i = 0; i < spans.length; i++) {
                    for (int j = i; j < spans.length; j++) {
                        if (spans[j].tag < spans[i].tag) {
                            BJCAAnySignTaggedImageSpan temp = spans[i];
                            spans[i] = spans[j];
                            spans[j] = temp;
                        }
                    }
                }
                int clength = spans.length;
                break;
            case 3:
                BJCAAnySignAbsSingleInputApi.getTouchView(api).clearDrawing();
                Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "请在输入框内输入",
                        Toast.LENGTH_SHORT).show();
                break;
            // Input is complete: the board is cleared and the text view is emptied.
            case 4:
                Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "您已输入完毕",
                        Toast.LENGTH_SHORT).show();
                BJCAAnySignAbsSingleInputApi.getTouchView(api).clearDrawing();
                BJCAAnySignAbsSingleInputApi.getTextView(api).setText("");
                break;
            case 5:
                Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "请您将确认信息输入完毕",
                        Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Index of the character at the cursor, using the same 4-positions-per-character
                // rule.
                int selectIndex = BJCAAnySignAbsSingleInputApi.getEditText(api).getSelectionStartWithoutLineBreak()
                        / 4;
                StringBuilder gb = BJCAAnySignAbsSingleInputApi.getTouchView(api).getStrings();
                // Too little writing or no network is reported to recognizeHandler as messages 3
                // and 2, matching OcrThread's checks.
                if (gb.length() < 10) {
                    api.recognizeHandler.sendEmptyMessage(3);
                    break;
                }
                gb.append("-1,0,").append("-1,").append("-1");
                if (!BJCAAnySignOCRObj.getSingleton().isNetworkAvailable(BJCAAnySignAbsSingleInputApi
                        .getContext(api))) {
                    api.recognizeHandler.sendEmptyMessage(2);
                    break;
                }

                // The expected character is taken from the sign text at selectIndex. The index
                // must be below the sign text's length, or subSequence throws.
                String imageData = BJCAAnySignAbsSingleInputApi.getSignText(api)
                        .subSequence(selectIndex, selectIndex + 1).toString();
                String imageBase64 = BJCAAnySignGenUtil.format(imageData);
                // When format returns an empty string, recognition is skipped and message 1 is
                // posted as if the character matched.
                if (imageBase64.equals("")) {
                    api.recognizeHandler.sendEmptyMessage(1);
                    break;
                }
                new OcrRecognitionThread(this, gb, imageData).start();

                break;
            default:
                break;
        }
        // Runs after every handled case. Only the null check above returns early.
        super.handleMessage(msg);
    }

}
