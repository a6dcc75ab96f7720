/*
 * Names the group of data to sign by signDataGroupId, on the signed-in request base; the id is
 * sent as set, unchecked.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Starts a sign job's group.
 */
public class UserSignInitRequest extends MsspRequestAuthBase {
    public String signDataGroupId;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }
}
