package cn.org.bjca.signet.coss.impl.bean.protocol;

/**
 * Uploads the handwritten signature image (Base64).
 */
public class UpdateUserSealRequest extends CossRequestBase {

    public String image;

    public void setImage(String image) {
        this.image = image;
    }
}
