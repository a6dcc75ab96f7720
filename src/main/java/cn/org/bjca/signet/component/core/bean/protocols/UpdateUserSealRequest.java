/*
 * Carries the personal seal image as one string on the signed-in request base; its encoding is not
 * checked here.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Stores the personal seal (handwriting) image.
 */
public class UpdateUserSealRequest extends MsspRequestAuthBase {
    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
