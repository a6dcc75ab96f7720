/*
 * Wraps an ArrayList of CertPolicy entries; the field starts null and the accessors pass the list
 * reference itself in and out.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

import java.util.ArrayList;

public class CossAppPolicy {

    public ArrayList<CertPolicy> certPolicys;

    public ArrayList<CertPolicy> getCertPolicys() {
        return certPolicys;
    }

    public void setCertPolicys(ArrayList<CertPolicy> certPolicys) {
        this.certPolicys = certPolicys;
    }
}
