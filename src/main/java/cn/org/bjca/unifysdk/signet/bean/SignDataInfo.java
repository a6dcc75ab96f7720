/*
 * Describes one entry of a signing job as five public strings with plain accessors; unlike the
 * other result types here it has no base class, so its toString shows only its own fields.
 * SignDataResult keeps a list of these, and its toString embeds each entry's text through the
 * list's own formatting.
 */
package cn.org.bjca.unifysdk.signet.bean;

public class SignDataInfo {
    public String signJobID;
    public String signParame;
    public String docuName;
    public String docuUrl;
    /**
     * Stored as given; no encoding or format is enforced here.
     */
    public String signature;

    public String getDocuName() {
        return docuName;
    }

    public String getDocuUrl() {
        return docuUrl;
    }

    public String getSignJobID() {
        return signJobID;
    }

    public String getSignParame() {
        return signParame;
    }

    public String getSignature() {
        return signature;
    }

    public void setDocuName(String docuName) {
        this.docuName = docuName;
    }

    public void setDocuUrl(String docuUrl) {
        this.docuUrl = docuUrl;
    }

    public void setSignJobID(String signJobID) {
        this.signJobID = signJobID;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "SignDataInfo{" +
                "signJobID='" + signJobID + '\'' +
                ", signParame='" + signParame + '\'' +
                ", docuName='" + docuName + '\'' +
                ", docuUrl='" + docuUrl + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
