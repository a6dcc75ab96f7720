package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * The key state (e.g. NORMAL, PIN_LOCKED) and, when locked, when it unlocks (ms).
 */
public class GetKeyStateResponse extends MsspResponseBase {
    public String state;
    public long lockTime;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getLockTime() {
        return lockTime;
    }
}
