package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Activates the user: the PIN digest and each policy's public key.
 */
public class ActiveUserRequest extends RequestBase {
    public String encPin4Back;
    public Map<String, String> certParams;

    public void setEncPin4Back(String encPin4Back) {
        this.encPin4Back = encPin4Back;
    }

    public void setCertParams(Map<String, String> certParams) {
        this.certParams = certParams;
    }
}
