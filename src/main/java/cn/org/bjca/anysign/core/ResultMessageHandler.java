/*
 * Main-thread handler that turns recognition outcomes into UI actions. Message 1 means the current
 * character was accepted: it either reports that the input is full or captures and scales the
 * drawing and passes two bitmaps to the input handler. Messages 2 and 3 show a toast for no
 * network or a failed match and clear the board for a retry.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class ResultMessageHandler extends Handler {

    public BJCAAnySignAbsSingleInputApi api;

    public ResultMessageHandler(BJCAAnySignAbsSingleInputApi api) {
        this.api = api;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Marks the board as not drawn before the drawing is captured or discarded.
                BJCAAnySignAbsSingleInputApi.getTouchView(api).isDrawn = false;
                Message resultMsg;
                // Each written character takes 4 text positions, the length of the "face"
                // placeholder in SignatureMessageHandler. Example: a cursor at 12 gives index 3,
                // and with a max word count of 3 the input counts as full and message 4 is sent.
                int selection = BJCAAnySignAbsSingleInputApi.getEditText(api)
                        .getSelectionStartWithoutLineBreak() / 4;
                if (selection >= BJCAAnySignAbsSingleInputApi.getMaxWordCount(api)
                        || BJCAAnySignAbsSingleInputApi.getEditText(api)
                        .getEditableWithoutLineBreak().length() / 4 >= BJCAAnySignAbsSingleInputApi
                        .getMaxWordCount(api)) {
                    // 已写满，通知输入完毕
                    resultMsg = BJCAAnySignAbsSingleInputApi.getInputHandler(api)
                            .obtainMessage();
                    resultMsg.what = 4;
                } else {
                    Bitmap fullBitmap = null;
                    // If capturing the bitmap throws, nothing is sent to the input handler and the
                    // board is cleared, so the character can be written again.
                    try {
                        fullBitmap = BJCAAnySignAbsSingleInputApi.getTouchView(api)
                                .getFixedBitmap();
                    } catch (Throwable e) {
                        BJCAAnySignAbsSingleInputApi.getTouchView(api)
                                .clearDrawing();
                        return;
                    }

                    // Corners are reset after capture so the next character starts from a fresh
                    // bounding box.
                    BJCAAnySignAbsSingleInputApi.getTouchView(api).resetCorners();
                    // Scaled to the span size for display inside the edit text.
                    Bitmap signBitmap = api.scaleBitmap(fullBitmap.getWidth(),
                            fullBitmap.getHeight(),
                            BJCAAnySignAbsSingleInputApi.getSpanWidth(), BJCAAnySignAbsSingleInputApi.getSpanHeight());
                    // Scaled to the configured single_width × single_height for the separate
                    // per-character list.
                    Bitmap singleBitmap = api.scaleBitmap(
                            fullBitmap.getWidth(), fullBitmap.getHeight(),
                            BJCAAnySignAbsSingleInputApi.getSignatureObj(api).single_width,
                            BJCAAnySignAbsSingleInputApi.getSignatureObj(api).single_height);

                    // The order is fixed: index 0 is the span bitmap and index 1 is the
                    // per-character bitmap, which is how SignatureMessageHandler case 1 reads
                    // them.
                    List<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(signBitmap);
                    bitmaps.add(singleBitmap);
                    resultMsg = BJCAAnySignAbsSingleInputApi.getInputHandler(api)
                            .obtainMessage();
                    resultMsg.what = 1;
                    resultMsg.obj = bitmaps;
                }
                BJCAAnySignAbsSingleInputApi.getInputHandler(api)
                        .sendMessage(resultMsg);
                break;
            case 3:
                String errorMessage = "";
                // "-1" triggers the API's error callback plus the configured text. Any other
                // non-match string is shown as the toast text itself.
                if (BJCAAnySignAbsSingleInputApi.getRecognitionResult(api).equals("-1")) {
                    BJCAAnySignAbsSingleInputApi.onRecognitionError(api);
                    if (!BJCAAnySignAbsSingleInputApi.getSignatureObj(api).distinguishErrorText
                            .equals("")) {
                        Toast.makeText(
                                BJCAAnySignAbsSingleInputApi.getContext(api)
                                        .getApplicationContext(),
                                BJCAAnySignAbsSingleInputApi.getSignatureObj(api).distinguishErrorText,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    errorMessage = BJCAAnySignAbsSingleInputApi.getRecognitionResult(api);
                    Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api)
                            .getApplicationContext(), errorMessage, Toast.LENGTH_SHORT)
                            .show();
                }
                BJCAAnySignAbsSingleInputApi.getTouchView(api)
                        .clearDrawing();
                break;
            // No network: shows a fixed message and clears the board.
            case 2:
                errorMessage = "当前没有可用网络无法识别！";
                Toast.makeText(
                        BJCAAnySignAbsSingleInputApi.getContext(api).getApplicationContext(),
                        errorMessage, Toast.LENGTH_SHORT).show();
                BJCAAnySignAbsSingleInputApi.getTouchView(api)
                        .clearDrawing();
                break;
            default:

                break;
        }
    }
}
