/*
 * Runs face detection on the captured photo as a background task. In onPostExecute it either
 * passes the photo to the input listener as a JPEG and moves on to recognition or confirmation, or
 * shows the configured no-face notice. It reads the photo, config and listener from the API
 * through the PhotoCallback that started it, and stores the number of faces found back on the API.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.view.Gravity;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.plugin.PUI.DialogProgressAsyncTask;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

public final class FaceDetectTask
  extends DialogProgressAsyncTask
{
  /**
   * Only its api field is used, to reach the shared photo, config and listener.
   */
  public PhotoCallback callback;
  
  public FaceDetectTask(PhotoCallback photoCallback, Context context, String message)
  {
    super(context, message);
    callback = photoCallback;
  }
  
  private String detectFaces()
  {
    Bitmap photo = BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).copy(Bitmap.Config.RGB_565, true);
    FaceDetector.Face[] faces = new FaceDetector.Face[2];
    FaceDetector detector = new FaceDetector(photo.getWidth(), photo.getHeight(), 2);
    BJCAAnySignAbsSingleInputApi.setFaceCount(callback.api, detector.findFaces(photo, faces));
    if (BJCAAnySignAbsSingleInputApi.getFaceCount(callback.api) > 0) {
      return "success";
    }
    return null;
  }
  
  private void handleResult(String result)
  {
    if (result != null)
    {
      byte[] byteJpg = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhoto(callback.api));
      if (BJCAAnySignAbsSingleInputApi.getInputListener(callback.api) != null) {
        BJCAAnySignAbsSingleInputApi.getInputListener(callback.api).onCameraConfirm(byteJpg);
      }
      BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).recycle();
      if (BJCAAnySignAbsSingleInputApi.getConfig(callback.api).isdistinguish)
      {
        if ((BJCAAnySignAbsSingleInputApi.getConfig(callback.api).ocrErrorTime <= 0) || (BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(callback.api) < BJCAAnySignAbsSingleInputApi.getConfig(callback.api).ocrErrorTime))
        {
          callback.api.touchDistinguish();
          return;
        }
        BJCAAnySignAbsSingleInputApi.isMaxOCR = true;
      }
      callback.api.confirm();
    }
    else
    {
      Toast toast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(callback.api), BJCAAnySignAbsSingleInputApi.getConfig(callback.api).checkfaceMarkedwords, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
    super.onPostExecute(result);
  }
  
  @Override
  public final Object doInBackground(Object[] params)
  {
    // FaceDetector works on RGB_565 bitmaps, so a mutable copy is made and the stored photo keeps
    // its decoded form. Up to 2 faces are searched for; the count is saved on the API, and any
    // count above zero returns a non-null marker.
    Bitmap photo = BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).copy(Bitmap.Config.RGB_565, true);
    FaceDetector.Face[] faces = new FaceDetector.Face[2];
    FaceDetector detector = new FaceDetector(photo.getWidth(), photo.getHeight(), 2);
    BJCAAnySignAbsSingleInputApi.setFaceCount(callback.api, detector.findFaces(photo, faces));
    if (BJCAAnySignAbsSingleInputApi.getFaceCount(callback.api) > 0) {
      return "success";
    }
    return null;
  }
  
  @Override
  public final void onPostExecute(Object result)
  {
    // A non-null result means at least one face was found.
    String str = (String)result;
    if (str != null)
    {
      // The photo is encoded at quality 100 before it is recycled, so the listener receives the
      // bytes, and the bitmap must not be used after this point.
      byte[] byteJpg = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhoto(callback.api));
      if (BJCAAnySignAbsSingleInputApi.getInputListener(callback.api) != null) {
        BJCAAnySignAbsSingleInputApi.getInputListener(callback.api).onCameraConfirm(byteJpg);
      }
      BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).recycle();
      // With isdistinguish on, recognition runs while ocrErrorTime is zero or less (no limit) or
      // the error count is below it. With ocrErrorTime 3 and 2 errors, touchDistinguish runs and
      // the method returns early, which also skips the super.onPostExecute call below. At 3
      // errors, isMaxOCR is set and confirm runs instead.
      if (BJCAAnySignAbsSingleInputApi.getConfig(callback.api).isdistinguish)
      {
        if ((BJCAAnySignAbsSingleInputApi.getConfig(callback.api).ocrErrorTime <= 0) || (BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(callback.api) < BJCAAnySignAbsSingleInputApi.getConfig(callback.api).ocrErrorTime))
        {
          callback.api.touchDistinguish();
          return;
        }
        BJCAAnySignAbsSingleInputApi.isMaxOCR = true;
      }
      callback.api.confirm();
    }
    else
    {
      // When no face is found, the photo is not recycled and the configured checkfaceMarkedwords
      // text is shown centred on screen.
      Toast toast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(callback.api), BJCAAnySignAbsSingleInputApi.getConfig(callback.api).checkfaceMarkedwords, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
    super.onPostExecute(str);
  }
}
