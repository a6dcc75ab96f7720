package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Base of the requests: the session token and the protocol version.
 */
public class RequestBase {
    public String accessToken;
    public String version;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public RequestBase() {
        version = "1.0";
    }
}
