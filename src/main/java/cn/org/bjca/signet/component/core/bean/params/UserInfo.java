/*
 * idCardType has a setter but no getter, so readers use the public field. The object travels as
 * userInfo inside ActiveDeviceRequest.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * The user an activation names.
 */
public class UserInfo {
    public String name;
    public String idCard;
    public String idCardType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }
}
