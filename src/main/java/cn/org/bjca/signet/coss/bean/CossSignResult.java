/*
 * Holds the result of a single signing call: a signature, a certificate and a sign id, each as a
 * String, on top of the inherited error code, message and cert state.
 */
package cn.org.bjca.signet.coss.bean;

public class CossSignResult  extends CossResultBase
{
    /**
     * Each field is null until its setter runs.
     */
    public String signature;

    public String cert;

    public String signId;

    public String getCert() {
        return cert;
    }

    public String getSignId() {
        return signId;
    }

    public String getSignature() {
        return signature;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * Prints the base fields first, then signature, cert and signId in single quotes.
     */
    @Override
    public String toString() {
        return "CossSignResult{" +
                super.toString() +
                ", signature='" + signature + '\'' +
                ", cert='" + cert + '\'' +
                ", signId='" + signId + '\'' +
                '}';
    }
}
