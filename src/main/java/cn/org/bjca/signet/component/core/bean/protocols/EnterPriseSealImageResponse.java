/*
 * Holds one seal image as a string, with errCode and errMsg from MsspResponseBase telling whether
 * the call succeeded.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * One seal image (Base64).
 */
public class EnterPriseSealImageResponse extends MsspResponseBase {
    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
