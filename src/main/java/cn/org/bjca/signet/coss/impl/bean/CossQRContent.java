/*
 * Mutable holder of four public string fields, each reachable directly or through a plain getter
 * and setter that do no checking; all four stay null until assigned.
 */
package cn.org.bjca.signet.coss.impl.bean;

public class CossQRContent {

    public String id;

    public String o;

    public String sUrl;

    public String cv;

    public String getCv() {
        return cv;
    }

    public String getId() {
        return id;
    }

    public String getO() {
        return o;
    }

    /**
     * getsUrl and setsUrl keep the lowercase s of the field, so JavaBeans tooling names the
     * property sUrl.
     */
    public String getsUrl() {
        return sUrl;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }
}
