/*
 * Public fields with matching getters and setters, so it can be filled through either. It has the
 * same shape as ScanSignCodeBean but is a separate type.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Content of an activation code: {"version","operType","data"}.
 */
public class ActiveCodeBean {
    public String version;
    public String operType;
    public String data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
