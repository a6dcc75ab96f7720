package cn.org.bjca.faceidlivecheck;

/**
 * The result of a liveness check: errCode "0" on success, else "0x0000" and the SDK's code, and
 * its message.
 */
public class LiveCheckResult {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
