/*
 * Holds a sign job id, key id, signature and version as public strings with plain accessors.
 * Unlike the request classes it does not extend CossRequestBase, so it has no access token or
 * transaction id and its version starts null rather than "1.0".
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class ConfirmRequest {
    public String signJobId;
    public String keyId;
    public String signature;
    public String version;

    public String getKeyId() {
        return keyId;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public String getVersion() {
        return version;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
