/*
 * Callback receiving a certificate query outcome as a CossGetCertResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossGetCertResult;

public interface CossGetCertCallBack {
    void onCossGetCert(CossGetCertResult result);
}
