/*
 * Request body with a sign job id and an image string, on top of the base token, transaction id
 * and version; the image is stored as text without checks.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossSignInitRequest extends CossRequestBase {
    /**
     * 签名任务ID
     */
    public String signJobId;
    /**
     * 签名图片
     */
    public String image;


    public String getImage() {
        return image;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }
}
