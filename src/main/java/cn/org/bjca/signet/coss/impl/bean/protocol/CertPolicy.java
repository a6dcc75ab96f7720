/*
 * Describes one certificate policy: an id, algorithm policy, key length, PIN-use policy,
 * generation type and sign type, all public with plain accessors. keyLength is a primitive int, so
 * it reads 0 when never set while the string fields read null.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CertPolicy {

    /**
     * 证书Id
     */
    public String id;

    public String algoPolicy;

    /**
     * No range check is made: zero or negative lengths are stored as given.
     */
    public int keyLength;

    public String usePINPolicy;

    public String certGenType;

    public String signType;

    /**
     * 证书ID
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public String getUsePINPolicy() {
        return usePINPolicy;
    }

    public String getCertGenType() {
        return certGenType;
    }

    public String getSignType() {
        return signType;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }


    public void setCertGenType(String certGenType) {
        this.certGenType = certGenType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUsePINPolicy(String usePINPolicy) {
        this.usePINPolicy = usePINPolicy;
    }
}
