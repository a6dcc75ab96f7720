/*
 * Handles touches on the confirm, cancel and delete buttons of the input screen, and acts only on
 * ACTION_UP. Confirm checks the input field and then does one of three things: shows a warning,
 * posts message 5 to the API's message handler, or sets the confirming flags and calls confirm.
 * Cancel notifies the optional input listener and closes input. Delete removes the character at
 * the cursor and drops the matching entries from the API's bitmap and point lists, so the two
 * lists stay parallel with the text.
 */
package cn.org.bjca.anysign.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public final class ButtonTouchListener
  implements View.OnTouchListener
{
  public BJCAAnySignAbsSingleInputApi api;
  public Button confirmButton;
  public Button cancelButton;
  public ImageButton deleteButton;
  
  public ButtonTouchListener(BJCAAnySignAbsSingleInputApi api, Button confirmButton, Button cancelButton, ImageButton deleteButton)
  {
    this.api = api;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (view.equals(confirmButton))
    {
      // ACTION_DOWN is consumed so that the matching ACTION_UP arrives, and every other action is
      // consumed too. Only ACTION_UP acts.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        return true;
      }
      if (event.getAction() != MotionEvent.ACTION_UP) {
        return true;
      }
      // Confirm needs text in the field and isInputEmpty to be false; if either check fails, a
      // fixed toast is shown and nothing else happens.
      if ((BJCAAnySignAbsSingleInputApi.getInputEditText(api).length() == 0) || (BJCAAnySignAbsSingleInputApi.isInputEmpty(api)))
      {
        Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "\u8BF7\u8F93\u5165\u7B7E\u540D\u4FE1\u606F", Toast.LENGTH_SHORT).show();
        return false;
      }
      // The editable length is divided by 4 to count characters, the same factor used for the
      // delete index. With a maximum of 3, a length of 8 gives 2 < 3, so message 5 is sent instead
      // of confirming; a length of 12 gives 3, so confirmation goes ahead.
      if (BJCAAnySignAbsSingleInputApi.getInputEditText(api).getEditableText().length() / 4 < BJCAAnySignAbsSingleInputApi.getMaxCharCount(api))
      {
        Message message = BJCAAnySignAbsSingleInputApi.getMessageHandler(api).obtainMessage();
        message.what = 5;
        BJCAAnySignAbsSingleInputApi.getMessageHandler(api).sendMessage(message);
        return false;
      }
      BJCAAnySignAbsSingleInputApi.setConfirming(api, true);
      api.isConfirmed = true;
      api.confirm();
    }
    else
    {
      if (view.equals(cancelButton))
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
          return true;
        }
        // The listener is optional, and closeInput runs whether or not one is set.
        if (BJCAAnySignAbsSingleInputApi.getInputListener(api) != null) {
          BJCAAnySignAbsSingleInputApi.getInputListener(api).onCancel();
        }
        BJCAAnySignAbsSingleInputApi.closeInput(api);
        return true;
      }
      if (view.equals(deleteButton))
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
          return true;
        }
        // The lists change only when delete() reports that it removed something. The index is the
        // selection start after deletion divided by 4, so a cursor at 8 removes entry 2 from both
        // the bitmap list and the point list.
        if (BJCAAnySignAbsSingleInputApi.getInputEditText(api).delete())
        {
          int index = BJCAAnySignAbsSingleInputApi.getInputEditText(api).getSelectionStartWithoutLineBreak() / 4;
          BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
          BJCAAnySignAbsSingleInputApi.getCharBitmapList(api).remove(index);
          BJCAAnySignAbsSingleInputApi.getCharPointList(api).remove(index);
          // If the removed entry was the recorded max-OCR index, the shared isMaxOCR flag is
          // cleared and the index goes back to -1, the value InputTimeUpListener checks before
          // recording a new one.
          if (BJCAAnySignAbsSingleInputApi.getMaxOcrIndex(api) == index)
          {
            BJCAAnySignAbsSingleInputApi.isMaxOCR = false;
            BJCAAnySignAbsSingleInputApi.setMaxOcrIndex(api, -1);
          }
        }
      }
    }
    // Confirm reaches this line after calling confirm, and delete after handling ACTION_UP, so
    // both report the event as not consumed.
    return false;
  }
}
