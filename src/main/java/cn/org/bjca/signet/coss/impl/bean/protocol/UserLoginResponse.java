/*
 * Service answer whose data field holds a UserLoginData; status 200 means success.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class UserLoginResponse extends BaseResponse {

    public UserLoginData data;

    public UserLoginData getData() {
        return data;
    }
}
