/*
 * Shared base for most result classes here. It holds the error code, message and certificate state
 * as Strings. Subclasses add their own data and embed this class's toString output in theirs.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * COSS请求结果基类定义
 */
public class CossResultBase
{
    /**
     * Codes are Strings, so compare them with equals, not ==.
     */
    public String errCode;
    public String errMsg;
    public String certState;

    public String getCertState() {
        return certState;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setCertState(String certState) {
        this.certState = certState;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "CossResultBase{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", certState='" + certState + '\'' +
                '}';
    }

}
