/*
 * Holds a key id and a data string as public fields with plain accessors; both start null and no
 * link between them is checked here.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class GenKeyData {

    public String data;

    public String keyId;

    public String getData() {
        return data;
    }

    /**
     * 密钥ID
     *
     * @return keyId
     */
    public String getKeyId() {
        return keyId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
