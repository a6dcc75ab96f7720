/*
 * Extends CossSignInitData with one extra string, chalPinId, so it carries all the parent's
 * signing fields plus that id.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class ChallengePinData extends CossSignInitData {

    public String chalPinId;


    public String getChalPinId() {
        return chalPinId;
    }

    public void setChalPinId(String chalPinId) {
        this.chalPinId = chalPinId;
    }
}
