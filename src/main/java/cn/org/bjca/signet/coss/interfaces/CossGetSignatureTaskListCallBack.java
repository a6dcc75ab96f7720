/*
 * Callback receiving a signature task list as a CossGetSignListResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossGetSignListResult;

public interface CossGetSignatureTaskListCallBack {
    void onCossGetSignList(CossGetSignListResult result);
}
