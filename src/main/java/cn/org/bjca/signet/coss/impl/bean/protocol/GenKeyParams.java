/*
 * Gathers ten string fields used around key generation: an id, a PKCS#10 request, a client
 * signature and client secret, serverSemPub, a public key, a certificate status, a certificate,
 * sign parameters and a hash. Each is public with a plain getter and setter, with no checks,
 * encoding or links between fields, so callers decide which ones are filled for a given step.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class GenKeyParams {

    /**
     * 证书ID
     */
    public String id;

    /**
     * PKCS#10
     */
    public String p10;

    /**
     * 客户端签名
     */
    public String clientSign;

    /**
     * 客户端密钥
     */
    public String clientSecret;

    public String serverSemPub;

    /**
     * 公钥
     */
    public String publicKey;

    /**
     * 证书状态
     */
    public String certStatus;

    /**
     * 证书
     */
    public String cert;


    /**
     * 签名参数
     */
    public String signParam;

    public String hash;

    public String getCert() {
        return cert;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getClientSign() {
        return clientSign;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getP10() {
        return p10;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getServerSemPub() {
        return serverSemPub;
    }

    public String getSignParam() {
        return signParam;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setClientSign(String clientSign) {
        this.clientSign = clientSign;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setP10(String p10) {
        this.p10 = p10;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setServerSemPub(String serverSemPub) {
        this.serverSemPub = serverSemPub;
    }

    public void setSignParam(String signParam) {
        this.signParam = signParam;
    }
}
