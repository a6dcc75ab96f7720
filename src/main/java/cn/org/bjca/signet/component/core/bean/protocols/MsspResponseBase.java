package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Base of the answers: errCode "0" on success, else the server's code and message.
 */
public class MsspResponseBase {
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
}
