package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Asks where and whether a document is signed.
 */
public class LocationRequest extends MsspRequestAuthBase {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
