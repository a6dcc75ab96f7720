/*
 * Carries a certificate string and its status string as public fields with plain accessors; both
 * stay null until set and nothing here parses or checks them.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class AskForCertData {
    public String cert;
    public String certStatus;

    public String getCert() {
        return cert;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }
}
