/*
 * Adapter that forwards each text-change callback from the custom input field to the API's
 * onTextChanged.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.core.UI.Interface.MyTextChangeListener;

public final class TextChangeListener
  implements MyTextChangeListener
{
  public BJCAAnySignAbsSingleInputApi api;
  
  public TextChangeListener(BJCAAnySignAbsSingleInputApi api)
  {
    this.api = api;
  }
  
  @Override
  public final void onMyTextChange()
  {
    api.onTextChanged();
  }
}
