package cn.org.bjca.signet.component.core.bean.params;

/**
 * The enterprise an activation names.
 */
public class EnterpriseInfo {
    public String ORG;

    public void setORG(String ORG) {
        this.ORG = ORG;
    }
}
