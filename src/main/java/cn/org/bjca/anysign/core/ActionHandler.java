/*
 * Routes messages on this handler's Looper to the signing API: what 1 calls handlePrimaryMessage,
 * what 2 calls handleSecondaryMessage, and any other code is ignored.
 */
package cn.org.bjca.anysign.core;

import android.os.Handler;
import android.os.Message;

public final class ActionHandler
  extends Handler
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public ActionHandler(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    int what = msg.what;
    if (what == 1)
    {
      BJCAAnySignAbsSingleInputApi.handlePrimaryMessage(api);
      return;
    }
    if (what == 2) {
      BJCAAnySignAbsSingleInputApi.handleSecondaryMessage(api);
    }
  }
}
