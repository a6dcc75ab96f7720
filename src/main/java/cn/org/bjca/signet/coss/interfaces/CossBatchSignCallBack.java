/*
 * Callback receiving a batch-signing outcome as a CossBatchSignResult.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossBatchSignResult;

public interface CossBatchSignCallBack {
    void onCossBatchSign(CossBatchSignResult result);
}
