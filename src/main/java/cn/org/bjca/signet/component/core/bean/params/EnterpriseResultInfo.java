/*
 * Ties one enterprise's name to its list of EnterPriseImage entries; the list is kept as given,
 * not copied, and stays null until set.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.util.List;

/**
 * The enterprise's name with its seal images.
 */
public class EnterpriseResultInfo {
    public String gongsiname;
    public List<EnterPriseImage> value;

    public String getGongsiname() {
        return gongsiname;
    }

    public void setGongsiname(String gongsiname) {
        this.gongsiname = gongsiname;
    }

    public List<EnterPriseImage> getValue() {
        return value;
    }

    public void setValue(List<EnterPriseImage> value) {
        this.value = value;
    }
}
