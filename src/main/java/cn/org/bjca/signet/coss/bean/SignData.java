/*
 * A serializable record of one sign job; only signJobId has a getter, and toString prints all
 * three fields on one line.
 */
package cn.org.bjca.signet.coss.bean;

import java.io.Serializable;

/**
 * 签名任务列表中的一条任务
 */
public class SignData implements Serializable {

    public String signJobId;

    public String dataName;

    public String status;

    public String getSignJobId() {
        return signJobId;
    }

    @Override
    public String toString() {
        return "SignData{signJobId='" + signJobId + "', dataName='" + dataName + "', status='" + status + "'}";
    }
}
