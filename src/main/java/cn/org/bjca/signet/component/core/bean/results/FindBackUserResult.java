package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of finding an account back on this device.
 */
public class FindBackUserResult extends SignetBaseResult {
    public String msspID;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
