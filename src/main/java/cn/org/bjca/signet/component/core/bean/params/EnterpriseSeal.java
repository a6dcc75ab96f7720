package cn.org.bjca.signet.component.core.bean.params;

/**
 * One seal of the enterprise; its image is fetched by imageID.
 */
public class EnterpriseSeal {
    public String imageID;
    public String name;

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
