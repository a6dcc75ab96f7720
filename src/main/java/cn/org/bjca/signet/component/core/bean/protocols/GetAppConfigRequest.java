/*
 * Extends RequestBase directly rather than MsspRequestAuthBase and names the app by appId; version
 * starts as "1.0".
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Asks for the app's configuration.
 */
public class GetAppConfigRequest extends RequestBase {
    public String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
