/*
 * Callback receiving a user state query outcome as CossGetUserStateResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossGetUserStateResult;

public interface CossGetUserStateCallBack {
    void onCossGetUserState(CossGetUserStateResult result);
}
