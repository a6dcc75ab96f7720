/*
 * Dialog click listener that closes the API's input if the camera permission is still not granted;
 * every button of the dialog runs the same check.
 */
package cn.org.bjca.anysign.core;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class CameraPermissionListener
  implements DialogInterface.OnClickListener
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public CameraPermissionListener(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Nothing happens once access has been given.
    if (ContextCompat.checkSelfPermission(BJCAAnySignAbsSingleInputApi.getContext(api), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
      BJCAAnySignAbsSingleInputApi.closeInput(api);
    }
  }
}
