package cn.org.bjca.anysign.android.api.core.utils.identity;

import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;

/**
 * The identity check made for one signature: its kind, transaction and outcome.
 */
public class IdentityEntry {
    public int index;
    public int signIndex;
    public BJCAIdentityType identityType;
    public String transId = "";
    public String identityResult = "";
    public String identityResultMsg = "";
}
