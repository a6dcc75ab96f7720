/*
 * Keeps the configuration as one string, with a getter only; nothing in this class parses it.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * The app's configuration (JSON).
 */
public class GetAppConfigResponse extends MsspResponseBase {
    public String appConfig;

    public String getAppConfig() {
        return appConfig;
    }
}
