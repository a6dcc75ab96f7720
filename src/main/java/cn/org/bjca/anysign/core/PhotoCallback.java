/*
 * Receives the camera's picture data and decodes it into the API's photo. It then either starts a
 * FaceDetectTask or runs the same hand-off that task runs after finding a face: the photo goes to
 * the input listener as a quality-100 JPEG, then recognition or confirmation follows.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;

import cn.org.bjca.anysign.android.api.plugin.bean.Constants;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

public final class PhotoCallback
  implements Camera.PictureCallback
{
  public final BJCAAnySignAbsSingleInputApi api;
  
  public PhotoCallback(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void onPictureTaken(byte[] data, Camera camera)
  {
    // White balance is set to daylight on the camera after each picture, so it affects later
    // captures.
    Camera.Parameters parameters = camera.getParameters();
    parameters.setWhiteBalance("daylight");
    camera.setParameters(parameters);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inMutable is available only from API level 11; RGB_565 is also the format FaceDetectTask
    // copies to.
    if (Build.VERSION.SDK_INT >= 11) {
      options.inMutable = true;
    }
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    BJCAAnySignAbsSingleInputApi.setPhoto(api, BitmapFactory.decodeByteArray(data, 0, data.length, options));
    if (BJCAAnySignAbsSingleInputApi.getConfig(api).openFaceDetection)
    {
      // With face detection on, the task takes over the rest of the flow and this method stops
      // here.
      new FaceDetectTask(this, BJCAAnySignAbsSingleInputApi.getContext(api), Constants.PHOTO_ALERT_PROCESSING_PIC).execute(new String[] { "" });
      return;
    }
    byte[] byteJpg = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhoto(api));
    if (BJCAAnySignAbsSingleInputApi.getInputListener(api) != null) {
      BJCAAnySignAbsSingleInputApi.getInputListener(api).onCameraConfirm(byteJpg);
    }
    BJCAAnySignAbsSingleInputApi.getPhoto(api).recycle();
    // With ocrErrorTime 2 and 1 error, touchDistinguish runs; at 2 errors, isMaxOCR is set and
    // confirm runs.
    if (BJCAAnySignAbsSingleInputApi.getConfig(api).isdistinguish)
    {
      if ((BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime <= 0) || (BJCAAnySignAbsSingleInputApi.getDistinguishErrorCount(api) < BJCAAnySignAbsSingleInputApi.getConfig(api).ocrErrorTime))
      {
        api.touchDistinguish();
        return;
      }
      BJCAAnySignAbsSingleInputApi.isMaxOCR = true;
    }
    api.confirm();
  }
}
