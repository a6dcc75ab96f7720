package cn.org.bjca.signet.component.core.bean.params;

import cn.org.bjca.signet.coss.impl.bean.protocol.CossAppPolicy;

/**
 * The app policy the server hands out at activation: the co-signing service's policy (its
 * certificate policies) plus whether activation needs a liveness check.
 */
public class AppPolicy extends CossAppPolicy {

    public boolean mobileLiveCheck;

    public boolean isMobileLiveCheck() {
        return mobileLiveCheck;
    }
}
