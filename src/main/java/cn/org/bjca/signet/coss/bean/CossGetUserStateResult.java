/*
 * Carries a user's state code with an error code and message. Unlike the other results here, it
 * does not extend CossResultBase, so it has no certState field, and its toString prints only its
 * own three fields.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 获取用户状态结果类
 */
public class CossGetUserStateResult
{
    public String errCode;
    public String errMsg;
    public String userStateCode;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getUserStateCode() {
        return userStateCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setUserStateCode(String userStateCode) {
        this.userStateCode = userStateCode;
    }

    @Override
    public String toString() {
        return "CossGetUserStateResult{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", userStateCode='" + userStateCode + '\'' +
                '}';
    }
}
