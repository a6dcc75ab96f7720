/*
 * Adds three string fields to SignetBaseResult, set and read through plain accessors with no
 * validation; toString appends them after the base class's own text.
 */
package cn.org.bjca.unifysdk.signet.bean;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

public class ReqCertResult extends SignetBaseResult {
    public String msspID;
    public String  mobile;
    public String  name;

    public String getMobile() {
        return mobile;
    }

    public String getMsspID() {
        return msspID;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Unset fields appear as null in the output.
        return "ReqCertResult{" + super.toString() +
                ", msspID='" + msspID + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
