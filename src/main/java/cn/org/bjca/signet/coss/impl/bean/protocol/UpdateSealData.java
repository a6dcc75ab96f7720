/*
 * Holds one collectMessage string as a public field with plain accessors; it starts null and is
 * not checked or parsed here.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class UpdateSealData {

    public String collectMessage;

    public String getCollectMessage() {
        return collectMessage;
    }

    public void setCollectMessage(String collectMessage) {
        this.collectMessage = collectMessage;
    }
}
