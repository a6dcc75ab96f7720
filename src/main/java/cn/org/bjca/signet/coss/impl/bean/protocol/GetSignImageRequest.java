/*
 * Request body adding a signImgId string to the base token, transaction id and version; the id is
 * not checked here.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class GetSignImageRequest extends CossRequestBase {


    public String signImgId;

    public String getSignImgId() {
        return signImgId;
    }

    public void setSignImgId(String signImgId) {
        this.signImgId = signImgId;
    }
}
