/*
 * Pairs an app id and a service URL in public fields with plain accessors and no checks.
 */
package cn.org.bjca.unifysdk.signet.bean;

public class SignetConfig {
    public String appId;
    public String servUrl;

    public String getAppId() {
        return appId;
    }

    public String getServUrl() {
        return servUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setServUrl(String servUrl) {
        this.servUrl = servUrl;
    }
}
