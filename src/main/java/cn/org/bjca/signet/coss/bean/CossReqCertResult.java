/*
 * Reports the outcome of a certificate request: an msspID and a name, in addition to the inherited
 * error code, message and cert state.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 请求证书结果类
 */
public class CossReqCertResult extends CossResultBase
{
    public String msspID;

    public String name;

    public String getMsspID() {
        return msspID;
    }

    public String getName() {
        return name;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Prints the base fields first, then msspID and name in single quotes.
     */
    @Override
    public String toString() {
        return "CossReqCertResult{" +
                super.toString() +
                ", msspID='" + msspID + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
