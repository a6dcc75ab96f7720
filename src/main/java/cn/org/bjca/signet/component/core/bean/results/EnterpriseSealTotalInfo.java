/*
 * Wraps a single EnterpriseResultInfo instead of separate fields; it is null until set, while
 * errCode already starts at the success code.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;

/**
 * The enterprise's name with all its seal images.
 */
public class EnterpriseSealTotalInfo extends SignetBaseResult {
    public EnterpriseResultInfo enterPriseResultInfo;

    public EnterpriseResultInfo getEnterPriseResultInfo() {
        return enterPriseResultInfo;
    }

    public void setEnterPriseResultInfo(EnterpriseResultInfo enterPriseResultInfo) {
        this.enterPriseResultInfo = enterPriseResultInfo;
    }
}
