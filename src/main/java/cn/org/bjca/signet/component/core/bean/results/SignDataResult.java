package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a sign job: a login result plus the PIN used, when it may be handed back.
 */
public class SignDataResult extends LoginResult {
    public String pin;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
