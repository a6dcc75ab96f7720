/*
 * Extends SignetBaseResult with a certificate string, a pin, a job id and a list of SignDataInfo
 * entries, all exposed through plain accessors.
 */
package cn.org.bjca.unifysdk.signet.bean;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

import java.util.List;

public class SignDataResult extends SignetBaseResult {
    public String cert;
    /**
     * The pin is part of the toString output, so logging this object writes it out.
     */
    public String pin;
    public String signJobID;
    /**
     * Stored and returned by reference, so changes made through either side show here; stays null
     * if never set.
     */
    public List<SignDataInfo> signDataInfoList;

    public String getCert() {
        return cert;
    }

    public String getPin() {
        return pin;
    }

    public List<SignDataInfo> getSignDataInfoList() {
        return signDataInfoList;
    }

    public String getSignJobID() {
        return signJobID;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSignDataInfoList(List<SignDataInfo> signDataInfoList) {
        this.signDataInfoList = signDataInfoList;
    }

    public void setSignJobID(String signJobID) {
        this.signJobID = signJobID;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which calls each SignDataInfo's toString, or
        // as null when unset.
        return "SignDataResult{" + super.toString() +
                ", signJobID='" + signJobID + '\'' +
                ", cert='" + cert + '\'' +
                ", pin='" + pin + '\'' +
                ", signDataInfoList=" + signDataInfoList +
                '}';
    }
}
