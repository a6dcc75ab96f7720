package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Per policy id, the subject the certificate request is to name.
 */
public class ActiveUserResponse extends MsspResponseBase {
    public Map<String, String> userActiveResult;

    public Map<String, String> getUserActiveResult() {
        return userActiveResult;
    }
}
