package cn.org.bjca.anysign.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.plugin.PUI.DialogProgressAsyncTask;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

/**
 * Counts faces in the stored photo off the UI thread and continues the signing flow only if at
 * least one face is found.
 */
public final class FaceDetectTask
  extends DialogProgressAsyncTask
{
  public PhotoCallback callback;
  
  public FaceDetectTask(PhotoCallback paramPhotoCallback, Context paramContext, String paramString)
  {
    super(paramContext, paramString);
    callback = paramPhotoCallback;
  }
  
  private String detectFaces()
  {
    Bitmap localBitmap = BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).copy(Bitmap.Config.RGB_565, true);
    FaceDetector.Face[] arrayOfFace = new FaceDetector.Face[2];
    FaceDetector localFaceDetector = new FaceDetector(localBitmap.getWidth(), localBitmap.getHeight(), 2);
    BJCAAnySignAbsSingleInputApi.setFaceCount(callback.api, localFaceDetector.findFaces(localBitmap, arrayOfFace));
    if (BJCAAnySignAbsSingleInputApi.getFaceCount(callback.api) > 0) {
      return "success";
    }
    return null;
  }
  
  private void handleResult(String paramString)
  {
    if (paramString != null)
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
      Toast localToast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(callback.api), BJCAAnySignAbsSingleInputApi.getConfig(callback.api).checkfaceMarkedwords, 0);
      localToast.setGravity(17, 0, 0);
      localToast.show();
    }
    super.onPostExecute(paramString);
  }
  
  @Override
  public final Object doInBackground(Object[] paramArrayOfObject)
  {
    // This works on a mutable RGB_565 copy because FaceDetector accepts only that format. The copy
    // is not recycled here.
    Bitmap localBitmap = BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).copy(Bitmap.Config.RGB_565, true);
    FaceDetector.Face[] arrayOfFace = new FaceDetector.Face[2];
    // At most 2 faces are reported. The count is stored on the api for later reads.
    FaceDetector localFaceDetector = new FaceDetector(localBitmap.getWidth(), localBitmap.getHeight(), 2);
    BJCAAnySignAbsSingleInputApi.setFaceCount(callback.api, localFaceDetector.findFaces(localBitmap, arrayOfFace));
    // A non-null result means success. null means no face was found.
    if (BJCAAnySignAbsSingleInputApi.getFaceCount(callback.api) > 0) {
      return "success";
    }
    return null;
  }
  
  @Override
  public final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    if (str != null)
    {
      // The JPEG is produced at quality 100 before the photo is recycled.
      byte[] byteJpg = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhoto(callback.api));
      if (BJCAAnySignAbsSingleInputApi.getInputListener(callback.api) != null) {
        BJCAAnySignAbsSingleInputApi.getInputListener(callback.api).onCameraConfirm(byteJpg);
      }
      BJCAAnySignAbsSingleInputApi.getPhoto(callback.api).recycle();
      if (BJCAAnySignAbsSingleInputApi.getConfig(callback.api).isdistinguish)
      {
        // The same ocrErrorTime rule as the touch path applies: a limit of 0 or less always runs
        // recognition.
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
      // When no face is found, checkfaceMarkedwords is shown centred and the photo is kept.
      Toast localToast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(callback.api), BJCAAnySignAbsSingleInputApi.getConfig(callback.api).checkfaceMarkedwords, 0);
      localToast.setGravity(17, 0, 0);
      localToast.show();
    }
    super.onPostExecute(str);
  }
}
