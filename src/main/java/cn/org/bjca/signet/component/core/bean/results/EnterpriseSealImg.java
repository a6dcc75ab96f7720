/*
 * Result holding one seal image string; setter only, so it is read through the public field.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * One enterprise seal image (Base64).
 */
public class EnterpriseSealImg extends SignetBaseResult {
    public String enterpriseImage;

    public void setEnterpriseImage(String enterpriseImage) {
        this.enterpriseImage = enterpriseImage;
    }
}
