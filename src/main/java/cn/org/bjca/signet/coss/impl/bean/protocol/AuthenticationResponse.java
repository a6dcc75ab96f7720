/*
 * Answer of /mobile/v1/authentication: status and message plus the authentication job data.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class AuthenticationResponse extends BaseResponse {

    public AuthenticationData data;

    public AuthenticationData getData() {
        return data;
    }
}
