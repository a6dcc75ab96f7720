package cn.org.bjca.signet.component.keyboard.bean;

import java.io.Serializable;

/**
 * What a keyboard hands back: "0x00000000" with the typed text, or "0x11000001" when the user
 * cancelled.
 */
public class KeyResultBean implements Serializable {
    public String errCode;
    public String errMsg;
    public String keyValue;

    public KeyResultBean(String errCode, String errMsg, String keyValue) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.keyValue = keyValue;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
