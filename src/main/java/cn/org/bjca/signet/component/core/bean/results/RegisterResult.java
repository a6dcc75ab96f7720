/*
 * Result of registering an account: its msspID, user name and mobile, with errCode starting at
 * success.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a registration: the new account and its user.
 */
public class RegisterResult extends SignetBaseResult {
    public String msspID;
    public String userName;
    public String userMobile;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userMobile has a setter but no getter, so readers use the public field.
     */
    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
