/*
 * Callback receiving a fingerprint setting outcome as a CossResultBase.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossResultBase;

public interface CossSetFingerCallBack {
    void onCossSetFinger(CossResultBase result);
}
