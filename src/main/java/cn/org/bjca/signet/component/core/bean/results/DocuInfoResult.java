/*
 * Callback result describing one document; built on SignetBaseResult, it reports success until
 * errCode is set.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * A document's sign status, view address, sign location and the signer's image.
 */
public class DocuInfoResult extends SignetBaseResult {
    public String docuStatus;
    /**
     * docuURL has a setter but no getter, so readers use the public field.
     */
    public String docuURL;
    public String location;
    /**
     * Keep the name as spelled: it is a public field, and callers may reference it directly.
     */
    public String persionSingImage;

    public String getDocuStatus() {
        return docuStatus;
    }

    public void setDocuStatus(String docuStatus) {
        this.docuStatus = docuStatus;
    }

    public void setDocuURL(String docuURL) {
        this.docuURL = docuURL;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPersionSingImage() {
        return persionSingImage;
    }

    public void setPersionSingImage(String persionSingImage) {
        this.persionSingImage = persionSingImage;
    }
}
