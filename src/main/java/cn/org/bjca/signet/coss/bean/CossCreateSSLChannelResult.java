/*
 * Carries the result of creating an SSL channel: the URL to use for it, plus the inherited error
 * fields.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * SSL链接服务结果类
 */
public class CossCreateSSLChannelResult extends CossResultBase{

    public String sslUrl;

    public String getSslUrl() {
        return sslUrl;
    }

    public void setSslUrl(String sslUrl) {
        this.sslUrl = sslUrl;
    }


    /**
     * Unlike most results here, this appends the base class text after the closing brace rather
     * than inside it.
     */
    @Override
    public String toString() {
        return "CossCreateSSLChannelResult{" +
                "sslUrl='" + sslUrl + '\'' +
                "} " + super.toString();
    }
}
