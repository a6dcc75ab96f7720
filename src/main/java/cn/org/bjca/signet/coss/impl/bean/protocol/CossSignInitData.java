/*
 * Payload of seven strings for starting a signature: the data, its type, sign parameters,
 * algorithm policy, sign type, sender name and memo. ChallengePinData extends it, so a field added
 * here also appears there. Fields are public with plain accessors, none is validated, and all
 * start null.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossSignInitData {

    public String data;

    public String dataType;

    /**
     * Spelled signParame here and in AuthenticationData but signParam in GenKeyParams, so mapping
     * by name treats them as different keys.
     */
    public String signParame;

    /**
     * 算法策略
     */
    public String algoPolicy;

    /**
     * sign 类型
     */
    public String signType;

    /**
     * 发送者名称
     */
    public String senderName;

    public String memo;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMemo() {
        return memo;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSignParame() {
        return signParame;
    }

    public String getSignType() {
        return signType;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
