/*
 * Answer holding the enterprise name and its seal list, next to the errCode and errMsg inherited
 * from MsspResponseBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseSeal;
import java.util.List;

/**
 * The enterprise's name and seals.
 */
public class EnterPriseSealResponse extends MsspResponseBase {
    public String name;
    /**
     * Only a getter exists for the list, and nothing gives it a default, so it is null until
     * assigned.
     */
    public List<EnterpriseSeal> enterpriseSeal;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EnterpriseSeal> getEnterpriseSeal() {
        return enterpriseSeal;
    }
}
