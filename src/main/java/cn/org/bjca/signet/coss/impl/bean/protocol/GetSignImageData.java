/*
 * Holds one signImage string as a public field with a getter and setter; it stays null until set.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class GetSignImageData {

    public String signImage;

    public String getSignImage() {
        return signImage;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }
}
