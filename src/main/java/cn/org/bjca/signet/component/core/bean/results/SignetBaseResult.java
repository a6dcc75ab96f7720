package cn.org.bjca.signet.component.core.bean.results;

/**
 * Base of every result handed back to a callback: an error code ("0x00000000" on success) and its message.
 */
public class SignetBaseResult {
    public String errCode;
    public String errMsg;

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

    public SignetBaseResult() {
        errCode = "0x00000000";
        errMsg = "成功";
    }

    @Override
    public String toString() {
        return "errCode='" + errCode + "', errMsg='" + errMsg + "'";
    }
}
