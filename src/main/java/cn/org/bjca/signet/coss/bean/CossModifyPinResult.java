/*
 * Adds only a pin field to CossResultBase; CossApiCore builds it for modify-PIN callbacks.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 修改PIN码结果类，带回新的PIN码
 */
public class CossModifyPinResult extends CossResultBase {

    public String pin;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
