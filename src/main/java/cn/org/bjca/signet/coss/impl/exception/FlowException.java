package cn.org.bjca.signet.coss.impl.exception;

/**
 * A local step of a flow failed (storage, key material).
 */
public class FlowException extends Exception {

    public String errCode = "0x12200000";

    public FlowException(String message) {
        super(message);
    }

    public String getErrCode() {
        return errCode;
    }
}
