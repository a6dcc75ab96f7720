/*
 * Base for the request beans, holding an access token, a transaction id and a version. version
 * starts at "1.0" and the instance initializer fills transId, so each subclass instance has both
 * before any setter is called.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

import cn.org.bjca.signet.coss.impl.utils.CertStateUtil;

public class CossRequestBase {

    public String accessToken;

    public String transId;

    public String version = "1.0";

    public String getAccessToken() {
        return accessToken;
    }

    public String getTransId() {
        return transId;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // transaction id derived from the current time
    {
        // Runs before any subclass constructor body; the decimal millisecond count is turned into
        // bytes and passed to CertStateUtil.encode, and setTransId can replace the result.
        this.transId = CertStateUtil.encode(String.valueOf(System.currentTimeMillis()).getBytes());
    }
}
