/*
 * Callback receiving the SSL channel setup outcome as CossCreateSSLChannelResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossCreateSSLChannelResult;

public interface CossCreateSSLChannelCallBack {
    void onCossCreateSSLChannel(CossCreateSSLChannelResult result);
}
