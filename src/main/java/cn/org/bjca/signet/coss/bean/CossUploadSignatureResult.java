/*
 * Adds one image string to CossResultBase; CossApiCore creates an empty one when a
 * set-signature-image request fails.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 设置签名图片结果类，带回上传的图片（base64）
 */
public class CossUploadSignatureResult extends CossResultBase {

    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
