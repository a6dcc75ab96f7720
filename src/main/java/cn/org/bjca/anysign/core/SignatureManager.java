/*
 * Process-wide holder, created lazily by getInstance, of the current signature data and signature
 * object. The result listener is static, so setListener on any instance replaces the single
 * listener that getListener returns.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;

public class SignatureManager
{
  public static volatile SignatureManager instance;
  public static BJCAAnySignOnSignatureResultListener listener;
  public SignatureData signatureData;
  public BJCAAnySignSignatureObj signatureObj;
  
  public SignatureManager()
  {
    signatureData = new SignatureData();
    signatureObj = new BJCAAnySignSignatureObj();
  }
  
  public static SignatureManager getInstance()
  {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built
    // instance, and the second check inside the lock stops two threads from each creating a
    // manager.
    if (instance == null) {
      synchronized (SignatureManager.class)
      {
        if (instance == null) {
          instance = new SignatureManager();
        }
      }
    }
    return instance;
  }
  
  public static BJCAAnySignOnSignatureResultListener getListener()
  {
    return listener;
  }
  
  public final void setListener(BJCAAnySignOnSignatureResultListener listener)
  {
    SignatureManager.listener = listener;
  }
  
  public final void setSignatureObj(BJCAAnySignSignatureObj signatureObj)
  {
    this.signatureObj = signatureObj;
  }
  
  public final BJCAAnySignSignatureObj getSignatureObj()
  {
    return signatureObj;
  }
  
  public final void reset() {}
}
