/*
 * Describes one entry of a batch signing result: the signature made, the id of its signing job and
 * a result value for that entry. CossBatchSignResult holds a list of these.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 批量签名单个数据结果类
 */
public class SignatureInfo
{
    public String signature;//批量签名生成的各个签名

    public String signJobId;//签名任务Id

    public String signResult;//签名结果

    public String getSignJobId() {
        return signJobId;
    }

    public String getSignResult() {
        return signResult;
    }

    public String getSignature() {
        return signature;
    }


    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Prints all three fields in single quotes and shows null for any that is not set.
     */
    @Override
    public String toString() {
        return "SignatureInfo{" +
                "signature='" + signature + '\'' +
                ", signJobId='" + signJobId + '\'' +
                ", signResult='" + signResult + '\'' +
                '}';
    }
}
