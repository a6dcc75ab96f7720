/*
 * Callback receiving a PIN change outcome as a CossModifyPinResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossModifyPinResult;

public interface CossModifyPinCallBack {
    void onCossModifyPin(CossModifyPinResult result);
}
