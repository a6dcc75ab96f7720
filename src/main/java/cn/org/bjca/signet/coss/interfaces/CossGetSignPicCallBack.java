/*
 * Callback receiving a signature picture query outcome as CossGetSignPicResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossGetSignPicResult;

public interface CossGetSignPicCallBack {
    void onCossGetSignPic(CossGetSignPicResult result);
}
