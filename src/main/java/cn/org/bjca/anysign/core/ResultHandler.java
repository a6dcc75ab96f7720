/*
 * Handles recognition outcomes on this handler's Looper. Code 1 tears down the progress dialog and
 * worker thread, then confirms. Code 2 shows a fixed notice and clears the drawing. Code 3 shows
 * the recognition result or counts an error, then clears the drawing so the character can be
 * written again. Each of the three codes cancels the progress dialog and clears the API's
 * reference to it; codes 1 and 3 also interrupt a live worker thread.
 */
package cn.org.bjca.anysign.core;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class ResultHandler
  extends Handler
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public ResultHandler(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default: 
      return;
    case 1: 
      // The dialog and thread references are set to null after cancel or interrupt, so later
      // messages skip them.
      if (BJCAAnySignAbsSingleInputApi.getProgressDialog(api) != null)
      {
        BJCAAnySignAbsSingleInputApi.getProgressDialog(api).cancel();
        BJCAAnySignAbsSingleInputApi.setProgressDialog(api, null);
      }
      BJCAAnySignAbsSingleInputApi.getSignatureView(api).resetStrings();
      if ((BJCAAnySignAbsSingleInputApi.getWorkerThread(api) != null) && (BJCAAnySignAbsSingleInputApi.getWorkerThread(api).isAlive()))
      {
        BJCAAnySignAbsSingleInputApi.getWorkerThread(api).interrupt();
        BJCAAnySignAbsSingleInputApi.setWorkerThread(api, null);
      }
      // The distinguishing flag is cleared before confirm runs.
      BJCAAnySignAbsSingleInputApi.setDistinguishing(api, false);
      api.confirm();
      return;
    case 2: 
      Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api).getApplicationContext(), "当前没有可用网络无法识别！", Toast.LENGTH_SHORT).show();
      if (BJCAAnySignAbsSingleInputApi.getSignatureView(api) != null) {
        BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
      }
      if (BJCAAnySignAbsSingleInputApi.getProgressDialog(api) != null)
      {
        BJCAAnySignAbsSingleInputApi.getProgressDialog(api).cancel();
        BJCAAnySignAbsSingleInputApi.setProgressDialog(api, null);
      }
      return;
    case 3: 
      // A result of exactly "-1" counts as a failed recognition: addDistinguishError raises the
      // count that the other listeners compare with ocrErrorTime, and the configured error text is
      // shown unless it is empty. Any other result string is shown as it is.
      if (BJCAAnySignAbsSingleInputApi.getDistinguishResult(api).equals("-1")) {
        BJCAAnySignAbsSingleInputApi.addDistinguishError(api);
        if (!BJCAAnySignAbsSingleInputApi.getConfig(api).distinguishErrorText.equals("")) {
          Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api).getApplicationContext(), BJCAAnySignAbsSingleInputApi.getConfig(api).distinguishErrorText, Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api).getApplicationContext(), BJCAAnySignAbsSingleInputApi.getDistinguishResult(api), Toast.LENGTH_SHORT).show();
      }
      if (BJCAAnySignAbsSingleInputApi.getSignatureView(api) != null) {
        BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
      }
      if ((BJCAAnySignAbsSingleInputApi.getWorkerThread(api) != null) && (BJCAAnySignAbsSingleInputApi.getWorkerThread(api).isAlive()))
      {
        BJCAAnySignAbsSingleInputApi.getWorkerThread(api).interrupt();
        BJCAAnySignAbsSingleInputApi.setWorkerThread(api, null);
      }
      if (BJCAAnySignAbsSingleInputApi.getProgressDialog(api) != null)
      {
        BJCAAnySignAbsSingleInputApi.getProgressDialog(api).cancel();
        BJCAAnySignAbsSingleInputApi.setProgressDialog(api, null);
      }
      return;
    }
  }
}
