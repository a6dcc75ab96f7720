package cn.org.bjca.anysign.android.R3.api;

/**
 * Where an input goes in the R3 API. It stands for the signing API's rule (rule), which holds its
 * content; a keyword rule may be given by its alignment to the keyword.
 */
public class SignRule {
    public final cn.org.bjca.anysign.android.api.core.SignRule rule;

    public enum SignRuleType {
        TYPE_KEY_WORD, TYPE_XYZ, TYPE_USE_SERVER_SIDE_CONFIG
    }

    private SignRule(cn.org.bjca.anysign.android.api.core.SignRule rule) {
        this.rule = rule;
    }

    public static SignRule getInstance(SignRuleType type) {
        return new SignRule(cn.org.bjca.anysign.android.api.core.SignRule.getInstance(
                cn.org.bjca.anysign.android.api.core.SignRule.SignRuleType.valueOf(type.name())));
    }

    public void setKWRule(KWRule kwRule) {
        rule.setKWRule(kwRule);
    }

    public void setXYZRule(XYZRule xyzRule) {
        rule.setXYZRule(xyzRule);
    }

    public void setServerConfigRule(String tid) {
        rule.setServerConfigRule(tid);
    }

    public static class XYZRule extends cn.org.bjca.anysign.android.api.core.SignRule.XYZRule {
        public XYZRule(int left, int top, int right, int bottom, int pageno, String unit) {
            super(left, top, right, bottom, pageno, unit);
        }
    }

    public static class KWRule extends cn.org.bjca.anysign.android.api.core.SignRule.KWRule {
        public enum SigAlignMethod {
            to_right_of_keyword
        }

        public KWRule(String kw, int xOffset, int yOffset, int index, int order) {
            super(kw, xOffset, yOffset, index, order);
        }

        /**
         * The signature at offset from the keyword on the side that align names.
         */
        public KWRule(String kw, SigAlignMethod align, int offset, int index, int order) {
            super(kw, offset, 0, index, order);
        }
    }
}
