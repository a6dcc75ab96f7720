package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * Where a signature goes in the document: at a keyword, at a rectangle (XYZ), or by a template
 * configured on the server (its id, Tid).
 */
public class SignRule {
    @Expose
    public String RuleType;
    @Expose
    public KWRule KWRule;
    @Expose
    public XYZRule XYZRule;
    @Expose
    public String Tid;
    public SignRuleType mSignRuleType;

    public enum SignRuleType {
        TYPE_KEY_WORD, TYPE_XYZ, TYPE_USE_SERVER_SIDE_CONFIG
    }

    public static SignRule getInstance(SignRuleType type) {
        SignRule rule = new SignRule();
        rule.mSignRuleType = type;
        rule.RuleType = type == SignRuleType.TYPE_KEY_WORD ? "0" : type == SignRuleType.TYPE_XYZ ? "1" : "2";
        return rule;
    }

    public void setKWRule(KWRule kwRule) {
        KWRule = kwRule;
    }

    public void setXYZRule(XYZRule xyzRule) {
        XYZRule = xyzRule;
    }

    public void setServerConfigRule(String tid) {
        Tid = tid;
    }

    public KWRule getKWRule() {
        return KWRule;
    }

    public XYZRule getXYZRule() {
        return XYZRule;
    }

    public String getTid() {
        return Tid;
    }

    public SignRuleType getmSignRuleType() {
        return mSignRuleType;
    }

    /**
     * Fits an XYZ rectangle to the signature image of width x height pixels: it keeps its left and
     * top edge and gets the image's size in its unit (dp or pt).
     */
    public void applySize(ConfigManager config, int width, int height) {
        if (XYZRule == null) {
            return;
        }
        boolean pt = "pt".equals(XYZRule.Unit);
        XYZRule.Right = XYZRule.Left + (pt ? config.pixelToPt(width) : config.pixelToDp(width));
        XYZRule.Bottom = XYZRule.Top - (pt ? config.pixelToPt(height) : config.pixelToDp(height));
    }

    public void updateSize(ConfigManager config, int width, int height) {
        applySize(config, width, height);
    }

    public void update(ConfigManager config, int width, int height) {
        applySize(config, width, height);
    }

    /**
     * A keyword in the document; the signature goes at the offset from its Order-th occurrence
     * (counted from 1) on page Index.
     */
    public static class KWRule {
        @Expose
        public String KW;
        @Expose
        public int XOffset;
        @Expose
        public int YOffset;
        @Expose
        public int Index;
        @Expose
        public int Order;

        public KWRule(String kw, int xOffset, int yOffset, int index, int order) {
            KW = kw;
            XOffset = xOffset;
            YOffset = yOffset;
            Index = index;
            Order = order;
        }
    }

    /**
     * A rectangle on page Pageno, its edges in Unit (dp or pt).
     */
    public static class XYZRule {
        @Expose
        public int Left;
        @Expose
        public int Top;
        @Expose
        public int Right;
        @Expose
        public int Bottom;
        @Expose
        public int Pageno;
        @Expose
        public String Unit;

        public XYZRule(int left, int top, int right, int bottom, int pageno, String unit) {
            Left = left;
            Top = top;
            Right = right;
            Bottom = bottom;
            Pageno = pageno;
            Unit = unit;
        }
    }
}
