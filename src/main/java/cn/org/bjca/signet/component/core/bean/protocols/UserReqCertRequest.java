package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Per policy id, a PKCS#10 request (Base64).
 */
public class UserReqCertRequest extends RequestBase {
    public Map<String, String> p10Map;

    public void setP10Map(Map<String, String> p10Map) {
        this.p10Map = p10Map;
    }
}
