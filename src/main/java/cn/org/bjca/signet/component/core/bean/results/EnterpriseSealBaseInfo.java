/*
 * Result with the enterprise name and seal list; only setters exist, so readers use the public
 * fields, and errCode starts at success.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseSeal;
import java.util.List;

/**
 * The enterprise's name and its seals.
 */
public class EnterpriseSealBaseInfo extends SignetBaseResult {
    public String enterpriseName;
    public List<EnterpriseSeal> list;

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setList(List<EnterpriseSeal> list) {
        this.list = list;
    }
}
