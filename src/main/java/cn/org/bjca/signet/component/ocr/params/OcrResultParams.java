/*
 * Holds the outcome of one recognition: an error code with its message and, on success, the card
 * fields and a side marker. OcrRecognizeHelper creates instances and fills them through the
 * setters; the fields are also public, so callers can read them directly or through the getters.
 * The helper's failure results carry only the code and message and leave the other strings null.
 */
package cn.org.bjca.signet.component.ocr.params;

public class OcrResultParams {
    /**
     *   错误码
     */
    public String errCode;

    /**
     *    错误信息
     */

    public String errMsg;
    /**
     *    姓名
     */

    public String userName;
    /**
     *    性别
     */

    public String userSex;
    /**
     *    民族
     */

    public String userFolk;
    /**
     *    生日
     */

    public String userBirthday;
    /**
     *    地址
     */
    public String userAddress;
    /**
     *    身份证号
     */

    public String userNum;
    /**
     *    身份证签发机关
     */

    public String userIDCardIssue;

    /**
     *    身份证有效期限
     */
    public String userIDCardPeriod;

    /**
     *    身份证正反面
     */
    public int IDCardType;

    /**
     * Leaves every string null and IDCardType at 0 until the setters run.
     */
    public OcrResultParams(){

    }


    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Returns 1 or 2 as set by readOcrResult for the two matched card types, or 0 when the type
     * was not matched or never set.
     */
    public int getIDCardType() {
        return IDCardType;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public String getUserFolk() {
        return userFolk;
    }

    public String getUserIDCardIssue() {
        return userIDCardIssue;
    }

    public String getUserIDCardPeriod() {
        return userIDCardPeriod;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUserSex() {
        return userSex;
    }

    /**
     * readOcrResult sets the code before looking up the message through getErrCode, so the message
     * follows whatever code is stored at that moment.
     */
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIDCardType(int IDCardType) {
        this.IDCardType = IDCardType;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserFolk(String userFolk) {
        this.userFolk = userFolk;
    }

    public void setUserIDCardIssue(String userIDCardIssue) {
        this.userIDCardIssue = userIDCardIssue;
    }

    public void setUserIDCardPeriod(String userIDCardPeriod) {
        this.userIDCardPeriod = userIDCardPeriod;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null field prints as 'null', for example
        // errCode='null' on an object that was never filled; IDCardType prints without quotes.
        return "OcrResultParams{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userFolk='" + userFolk + '\'' +
                ", userBirthday='" + userBirthday + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", userNum='" + userNum + '\'' +
                ", userIDCardIssue='" + userIDCardIssue + '\'' +
                ", userIDCardPeriod='" + userIDCardPeriod + '\'' +
                ", IDCardType=" + IDCardType +
                '}';
    }
}
