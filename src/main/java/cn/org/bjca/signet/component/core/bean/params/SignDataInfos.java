/*
 * Every field is a public String with a getter and setter, none checked or defaulted, so an unset
 * field stays null. Because each item carries its own errCode, a result holding several items can
 * report a code for each one separately. signParame keeps that spelling in both the field and its
 * accessors.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * One item of a sign job: the data (Base64) sent for signing, the signature and what the server adds.
 */
public class SignDataInfos {
    public String signDataJobID;
    public String data;
    public String signature;
    public String signParame;
    public String businessId;
    public String errCode;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignParame() {
        return signParame;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
