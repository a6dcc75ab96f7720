/*
 * Called when input time runs out on the signature board; it turns the current drawing into one
 * message for the API's message handler. Message 4 is sent when the cursor or the text is at the
 * character limit. Message 6 is sent when isdistinguish and PHONE_DIS are both on and the error
 * limit is not reached. Message 1 carries the captured character scaled to two sizes. isDrawn is
 * cleared first, so each drawing is handled only once.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.Interface.OnInputTimeUpListener;

import java.util.ArrayList;
import java.util.List;

public final class InputTimeUpListener
  implements OnInputTimeUpListener
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public InputTimeUpListener(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void onInputTimeUp()
  {
    if (!BJCAAnySignAbsSingleInputApi.getSignatureView(api).isDrawn) {
      return;
    }
    BJCAAnySignAbsSingleInputApi.getSignatureView(api).isDrawn = false;
    int selectionStart = BJCAAnySignAbsSingleInputApi.getInputEditText(api).getSelectionStartWithoutLineBreak();
    Message message;
    // Both the cursor's character index and the total character count must be below the maximum,
    // each taken as positions divided by 4 with line breaks excluded. With a maximum of 5, a
    // cursor at 20 gives index 5, so message 4 is sent.
    if ((selectionStart / 4 < BJCAAnySignAbsSingleInputApi.getMaxCharCount(api)) && (BJCAAnySignAbsSingleInputApi.getInputEditText(api).getEditableWithoutLineBreak().length() / 4 < BJCAAnySignAbsSingleInputApi.getMaxCharCount(api)))
    {
      // The bitmap path is taken when recognition is off, when PHONE_DIS is false, or when a
      // positive ocrErrorTime has been reached; otherwise message 6 is sent. An ocrErrorTime of
      // zero or less means no limit and never forces this path.
      if ((!BJCAAnySignAbsSingleInputApi.getConfig(api).isdistinguish) || (!BJCAAnySignOCRObj.getSingleton().PHONE_DIS) || ((BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime > 0) && (BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(api) >= BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime)))
      {
        // isMaxOCR is set only in the case where recognition would have run but the error limit
        // stopped it. The index is recorded only while it is -1, so it keeps the first character
        // that hit the limit.
        if ((BJCAAnySignAbsSingleInputApi.getConfig(api).isdistinguish) && (BJCAAnySignOCRObj.getSingleton().PHONE_DIS) && (BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(api) >= BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime))
        {
          if (BJCAAnySignAbsSingleInputApi.getMaxOcrIndex(api) == -1) {
            BJCAAnySignAbsSingleInputApi.setMaxOcrIndex(api, BJCAAnySignAbsSingleInputApi.getInputEditText(api).getSelectionStartWithoutLineBreak() / 4);
          }
          BJCAAnySignAbsSingleInputApi.isMaxOCR = true;
        }
        Bitmap bitmap;
        try
        {
          bitmap = BJCAAnySignAbsSingleInputApi.getSignatureView(api).getFixedBitmap();
        }
        catch (Throwable e)
        {
          // A capture failure sends no message and clears the board, so the character can be
          // written again.
          BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
          return;
        }
        BJCAAnySignAbsSingleInputApi.getSignatureView(api).resetCorners();
        // The capture is scaled twice: once to the API's image size and once to the configured
        // single_width by single_height. Both bitmaps go in message 1 as a list, image size first.
        Bitmap imageSizeBitmap = api.createScaledBitmap(bitmap.getWidth(), bitmap.getHeight(), BJCAAnySignAbsSingleInputApi.getImageWidth(), BJCAAnySignAbsSingleInputApi.getImageHeight());
        Bitmap singleSizeBitmap = api.createScaledBitmap(bitmap.getWidth(), bitmap.getHeight(), BJCAAnySignAbsSingleInputApi.getConfig(api).single_width, BJCAAnySignAbsSingleInputApi.getConfig(api).single_height);
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(imageSizeBitmap);
        bitmaps.add(singleSizeBitmap);
        message = BJCAAnySignAbsSingleInputApi.getMessageHandler(api).obtainMessage();
        message.what = 1;
        message.obj = bitmaps;
      }
      else
      {
        message = BJCAAnySignAbsSingleInputApi.getMessageHandler(api).obtainMessage();
        message.what = 6;
      }
    }
    else
    {
      message = BJCAAnySignAbsSingleInputApi.getMessageHandler(api).obtainMessage();
      message.what = 4;
    }
    // One message is sent for each handled drawing; the only exception is a failed capture, which
    // returns earlier.
    BJCAAnySignAbsSingleInputApi.getMessageHandler(api).sendMessage(message);
  }
}
