/*
 * Holds a list of SignatureInfo entries as a public field with plain accessors; the list starts
 * null and is stored and returned as the same reference.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

import cn.org.bjca.signet.coss.bean.SignatureInfo;

import java.util.List;

public class CossBatchSignData {
    public List<SignatureInfo> signDataList;

    public List<SignatureInfo> getSignDataList() {
        return signDataList;
    }

    public void setSignDataList(List<SignatureInfo> signDataList) {
        this.signDataList = signDataList;
    }
}
