/*
 * Wraps one public list of IdCardTypeInfo entries; the setter stores the caller's list reference
 * as given, so later changes to that list show through here.
 */
package cn.org.bjca.signet.coss.impl.bean;

import java.util.List;

public class PageIdCardType {

    public List<IdCardTypeInfo> idcardType;

    public List<IdCardTypeInfo> getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(List<IdCardTypeInfo> idcardType) {
        this.idcardType = idcardType;
    }
}
