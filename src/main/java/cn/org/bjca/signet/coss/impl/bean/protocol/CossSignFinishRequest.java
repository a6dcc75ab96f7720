/*
 * Request body pairing a sign job id with a client signature string, sent with the base token,
 * transaction id and version; neither field is checked or encoded here.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossSignFinishRequest extends CossRequestBase {
    public String signJobId;

    public String clientSignature;

    public String getClientSignature() {
        return clientSignature;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public void setClientSignature(String clientSignature) {
        this.clientSignature = clientSignature;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }
}
