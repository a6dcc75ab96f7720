package cn.org.bjca.signet.component.core.bean.results;

/**
 * The personal seal (handwriting) image now stored.
 */
public class SignImageResult extends SignetBaseResult {
    public String signImageSrc;

    public String getSignImageSrc() {
        return signImageSrc;
    }

    public void setSignImageSrc(String signImageSrc) {
        this.signImageSrc = signImageSrc;
    }
}
