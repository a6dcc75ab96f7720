/*
 * Adds three string fields to RequestBase, each with a getter and setter that store or return it
 * unchanged. No field is checked or given a default, so an unset field stays null.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * 挑战PIN请求
 */
public class ChallengePinRequest extends RequestBase{
    //签名算法策略
    public String algoPolicy;
    //业务
    public String memo;
    //接口类型
    public String signType;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
