/*
 * Callback receiving a PIN-based signing outcome as a CossSignResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossSignResult;

public interface CossSignPinCallBack {
    void onCossSignPin(CossSignResult result);
}
