/*
 * Asks for a batch of sign data groups by listing their signDataGroupId values, on top of the
 * fields of MsspRequestAuthBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.List;

public class BatchSignInitRequest extends MsspRequestAuthBase {

   public List<String> signDataGroupIdList;

    public List<String> getSignDataGroupIdList() {
        return signDataGroupIdList;
    }

    public void setSignDataGroupIdList(List<String> signDataGroupIdList) {
        this.signDataGroupIdList = signDataGroupIdList;
    }
}
