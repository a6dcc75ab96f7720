/*
 * Holds seven string fields describing a signing job: its id, data type, sign type, algorithm
 * policy, sign parameters, a job hash and a memo. Each is public and also has a plain getter and
 * setter. Nothing here validates the fields or ties one to another, and every field is null until
 * assigned.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class AuthenticationData {

    public String signJobId;

    public String dataType;

    public String signType;

    public String algoPolicy;

    public String signParame;

    /**
     * Stored as text only; no hash is computed or compared in this class.
     */
    public String waitSignJobHash;

    public String memo;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMemo() {
        return memo;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public String getSignParame() {
        return signParame;
    }

    public String getSignType() {
        return signType;
    }

    public String getWaitSignJobHash() {
        return waitSignJobHash;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setWaitSignJobHash(String waitSignJobHash) {
        this.waitSignJobHash = waitSignJobHash;
    }
}
