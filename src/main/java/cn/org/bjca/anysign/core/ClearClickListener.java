/*
 * Click listener that wipes the current drawing on the API's signature view.
 */
package cn.org.bjca.anysign.core;

import android.view.View;

public final class ClearClickListener
  implements View.OnClickListener
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public ClearClickListener(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void onClick(View view)
  {
    BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
  }
}
