package cn.org.bjca.anysign.android.R3.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A signature of the R3 API placed by several rules, with its title: the signing API's batch
 * signature. The signer is set afterwards.
 */
public class BatchSignatureObj extends cn.org.bjca.anysign.android.api.core.BatchSignatureObj {
    public BatchSignatureObj(int cid, List<SignRule> signRules, String title, int titleSpanFromOffset,
                             int titleSpanToOffset) throws Exception {
        super(cid, rules(signRules), null);
        this.title = title;
        this.titleSpanFromOffset = titleSpanFromOffset;
        this.titleSpanToOffset = titleSpanToOffset;
    }

    private static List<cn.org.bjca.anysign.android.api.core.SignRule> rules(List<SignRule> signRules) {
        if (signRules == null) {
            return null;
        }
        List<cn.org.bjca.anysign.android.api.core.SignRule> rules = new ArrayList<>();
        for (SignRule signRule : signRules) {
            rules.add(signRule == null ? null : signRule.rule);
        }
        return rules;
    }
}
