/*
 * Request body naming a challenge PIN id and a list of sign job id strings, on top of the base
 * token, transaction id and version; a null or empty list is stored as given.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

import java.util.List;

public class CossBatchSignRequest extends CossRequestBase {
    public String chalPinId;

    public List<String> signJobList;


    public String getChalPinId() {
        return chalPinId;
    }

    public List<String> getSignJobList() {
        return signJobList;
    }

    public void setChalPinId(String chalPinId) {
        this.chalPinId = chalPinId;
    }

    public void setSignJobList(List<String> signJobList) {
        this.signJobList = signJobList;
    }
}
