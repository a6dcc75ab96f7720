/*
 * Answer to LocationRequest with four strings (status, location, view address, image) beside the
 * inherited error fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * A document's sign status, location, view address and signer image.
 */
public class LocationResponse extends MsspResponseBase {
    public String docuStatus;
    public String location;
    public String viewURL;
    public String image;

    public String getDocuStatus() {
        return docuStatus;
    }

    public void setDocuStatus(String docuStatus) {
        this.docuStatus = docuStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * viewURL has a getter but no setter, so it can only be assigned through the public field.
     */
    public String getViewURL() {
        return viewURL;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
