package cn.org.bjca.anysign.core;

import android.view.View;

/**
 * Wipes the current drawing only. The signature view must be non-null.
 */
public final class ClearClickListener
  implements View.OnClickListener
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public ClearClickListener(BJCAAnySignAbsSingleInputApi paramBJCAAnySignAbsSingleInputApi)
  {
    api = paramBJCAAnySignAbsSingleInputApi;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    BJCAAnySignAbsSingleInputApi.getSignatureView(api).clearDrawing();
  }
}
