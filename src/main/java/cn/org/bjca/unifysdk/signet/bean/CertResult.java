/*
 * Carries one certificate's details as a result object: eight public string fields are added to
 * those of SignetBaseResult, each read and written directly or through a plain getter and setter
 * with no checks or conversion, and toString prints the base class's text followed by all eight
 * fields.
 */
package cn.org.bjca.unifysdk.signet.bean;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

public class CertResult extends SignetBaseResult {
    public String issuer;
    public String user;
    public String uid;
    /**
     * Validity bounds are kept as strings exactly as set; nothing here parses, orders or compares
     * them, so any format the caller stores comes back unchanged.
     */
    public String notAfter;
    public String notBefore;
    public String serialNumber;
    public String subject;
    public String certType;

    public String getCertType() {
        return certType;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public String getUser() {
        return user;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Fields never set print as the word null, since string concatenation converts a null
        // reference that way; the base class text comes first, before the issuer field.
        return "CertResult{" + super.toString() +
                ", issuer='" + issuer + '\'' +
                ", user='" + user + '\'' +
                ", uid='" + uid + '\'' +
                ", notAfter='" + notAfter + '\'' +
                ", notBefore='" + notBefore + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", subject='" + subject + '\'' +
                ", certType='" + certType + '\'' +
                '}';
    }
}
