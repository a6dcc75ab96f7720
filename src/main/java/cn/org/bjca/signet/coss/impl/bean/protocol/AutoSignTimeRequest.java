/*
 * Request body adding one timeRegion string to the base token, transaction id and version; its
 * format is not checked here.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class AutoSignTimeRequest extends CossRequestBase {

    public String timeRegion;

    public String getTimeRegion() {
        return timeRegion;
    }

    public void setTimeRegion(String timeRegion) {
        this.timeRegion = timeRegion;
    }
}
