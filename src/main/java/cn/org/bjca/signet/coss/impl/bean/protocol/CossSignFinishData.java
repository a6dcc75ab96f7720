/*
 * Holds one signature string as a public field with plain accessors; it is null until set and its
 * form is not checked.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossSignFinishData {
    /**
     * 签名结果
     */
    public String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
