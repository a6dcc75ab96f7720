package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Per policy id, the issued certificate (Base64 DER).
 */
public class UserReqCertResponse extends MsspResponseBase {
    public Map<String, String> certs;

    public Map<String, String> getCerts() {
        return certs;
    }
}
