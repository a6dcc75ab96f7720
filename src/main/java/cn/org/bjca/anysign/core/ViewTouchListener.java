/*
 * Touch handler for the signing screen's info text, background layout, close button and cancel
 * text; touches within one second of the last one are dropped. Touching the info text moves a
 * finished drawing to the next step in a fixed order: photo if required, then recognition if
 * enabled and under its error limit, then video if required, otherwise confirmation. The layout
 * and the close button clear the drawing and dismiss the screen; the cancel text calls cancel.
 */
package cn.org.bjca.anysign.core;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class ViewTouchListener
  implements View.OnTouchListener
{
  public BJCAAnySignAbsSingleInputApi api;
  public TextView infoText;
  public RelativeLayout layout;
  public ImageButton closeButton;
  public TextView cancelText;
  
  public ViewTouchListener(BJCAAnySignAbsSingleInputApi api, TextView infoText, RelativeLayout layout, ImageButton closeButton, TextView cancelText)
  {
    this.api = api;
    this.infoText = infoText;
    this.layout = layout;
    this.closeButton = closeButton;
    this.cancelText = cancelText;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Ignore touches within one second of the previous one
    if (System.currentTimeMillis() - BJCAAnySignAbsSingleInputApi.getLastTouchTime(api) < 1000L) {
      return false;
    }
    // The time is stored before the view is checked, so a touch on any view, even one ignored
    // below, restarts the one-second window.
    BJCAAnySignAbsSingleInputApi.setLastTouchTime(api, System.currentTimeMillis());
    if (view.equals(infoText))
    {
      if (BJCAAnySignAbsSingleInputApi.getSignatureView(api) == null) {
        return false;
      }
      if (!BJCAAnySignAbsSingleInputApi.getSignatureView(api).isDrawn)
      {
        Toast toast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "\u8BF7\u8F93\u5165\u7B7E\u540D\u4FE1\u606F", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return false;
      }
      // The photo step comes first: this method returns after takePhoto, and PhotoCallback later
      // continues with recognition or confirm.
      if (BJCAAnySignAbsSingleInputApi.isPhotoRequired(api))
      {
        BJCAAnySignAbsSingleInputApi.takePhoto(api);
        return false;
      }
      // The same limit rule as the photo path: with ocrErrorTime 2 and 2 errors recorded, isMaxOCR
      // is set and the flow falls through to video or confirm.
      if (BJCAAnySignAbsSingleInputApi.getConfig(api).isdistinguish)
      {
        if ((BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime <= 0) || (BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(api) < BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime))
        {
          api.touchDistinguish();
          return true;
        }
        BJCAAnySignAbsSingleInputApi.isMaxOCR = true;
      }
      if (BJCAAnySignAbsSingleInputApi.isVideoRequired(api))
      {
        // The video view is stopped before touchVideoData, but only if one exists.
        if (BJCAAnySignAbsSingleInputApi.getVideoView(api) != null) {
          BJCAAnySignAbsSingleInputApi.getVideoView(api).stopVideo();
        }
        api.touchVideoData();
      }
      else
      {
        api.confirm();
      }
    }
    else
    {
      if (view.equals(layout))
      {
        BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
        api.dismiss();
        return true;
      }
      if (view.equals(closeButton))
      {
        BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
        api.dismiss();
        return true;
      }
      if (view.equals(cancelText))
      {
        api.cancel();
        return true;
      }
    }
    return false;
  }
}
