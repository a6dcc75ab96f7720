/*
 * Carries the id of one seal image to fetch, on the signed-in request base; the id is sent as set.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Asks for one seal image.
 */
public class EnterPriseSealImageRequest extends MsspRequestAuthBase {
    public String imageID;

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }
}
