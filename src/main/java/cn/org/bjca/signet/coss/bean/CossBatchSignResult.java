/*
 * Holds the outcome of a batch signing call: one SignatureInfo per signed item and the PIN the
 * user entered, on top of the inherited error code, message and cert state.
 */
package cn.org.bjca.signet.coss.bean;

import java.util.List;

/**
 * 批量签名结果类
 */
public class CossBatchSignResult extends CossResultBase
{
    public List<SignatureInfo> signatureList;
    public String pin;

    public String getPin() {
        return pin;
    }

    public List<SignatureInfo> getSignatureList() {
        return signatureList;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSignatureList(List<SignatureInfo> signatureList) {
        this.signatureList = signatureList;
    }

    /**
     * Prints the base fields first through super.toString(), then the list and the PIN.
     */
    @Override
    public String toString() {
        return "CossBatchSignResult{" +
                super.toString() +
                ", signatureList=" + signatureList +
                ", pin='" + pin + '\'' +
                '}';
    }
}
