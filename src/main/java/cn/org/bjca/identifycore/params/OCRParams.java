/*
 * Carries the ID-card form's data between the caller and the screen in both directions, so one
 * object serves as both input and result. Being Serializable, it can be written as one value, its
 * enum field included. Most fields have getter and setter pairs, but userIdCardPeriod and
 * ctidModelEnum have only getters, so they are filled by direct field access, as JsonParser's Gson
 * does when keys match field names.
 */
package cn.org.bjca.identifycore.params;

import java.io.Serializable;

import cn.org.bjca.identifycore.enums.CtidModelEnum;

/**
 * The ID-card data passed into the information screen and reported back from it, with the
 * result code and message. Dates are yyyyMMdd; userIdCardPeriod is the period as OCR read it.
 */
public class OCRParams implements Serializable {
    private String errCode;
    private String errMsg;
    private String userName;
    private String userIDCardNumber;
    private String userIdCardPeriod;
    private String startDate;
    private String endDate;
    /**
     * Names the identity check the data belongs to; ModelGroups decides from it whether a face
     * image and a validity period are part of the check.
     */
    private CtidModelEnum ctidModelEnum;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIDCardNumber() {
        return userIDCardNumber;
    }

    public void setUserIDCardNumber(String userIDCardNumber) {
        this.userIDCardNumber = userIDCardNumber;
    }

    public String getUserIdCardPeriod() {
        return userIdCardPeriod;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public CtidModelEnum getCtidModelEnum() {
        return ctidModelEnum;
    }
}
