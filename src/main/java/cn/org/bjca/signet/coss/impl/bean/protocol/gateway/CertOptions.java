package cn.org.bjca.signet.coss.impl.bean.protocol.gateway;

/**
 * Options of cossCreateSSLChannel: the user whose certificate authenticates the channel.
 */
public class CertOptions {

    public String msspId;

    public String getMsspId() {
        return msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }
}
