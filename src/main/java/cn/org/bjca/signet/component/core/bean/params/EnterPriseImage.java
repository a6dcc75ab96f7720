/*
 * imgurl has a setter but no getter, so readers use the public field; name has both.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * A seal's name with its image (Base64).
 */
public class EnterPriseImage {
    public String name;
    public String imgurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
