/*
 * Reports whether usable biometric data exists locally for a user, together with the inherited
 * error code, message and cert state.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 生物识别查询结果类
 */
public class CossGetBioStatusResult extends CossResultBase {
    /**
     * Defaults to false until set.
     */
    public boolean bioStatus;

    public boolean isBioStatus() {
        return bioStatus;
    }

    public void setBioStatus(boolean bioStatus) {
        this.bioStatus = bioStatus;
    }

    @Override
    public String toString() {
        return "CossGetBioStatusResult{" +
                super.toString() +
                ", bioStatus=" + bioStatus +
                '}';
    }
}
