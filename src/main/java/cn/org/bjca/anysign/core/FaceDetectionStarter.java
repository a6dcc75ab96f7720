/*
 * Runnable that switches face detection on for the API's camera view when it runs.
 */
package cn.org.bjca.anysign.core;

public final class FaceDetectionStarter
  implements Runnable
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public FaceDetectionStarter(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void run()
  {
    BJCAAnySignAbsSingleInputApi.getCameraView(api).setFaceDetection(true);
  }
}
