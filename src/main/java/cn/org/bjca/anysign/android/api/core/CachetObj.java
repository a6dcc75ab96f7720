/*
 * Describes one cachet placement for JSON output: its signer, a single placement rule and the
 * other exposed fields that Gson writes. Each constructor picks the rule type from the argument it
 * receives (a keyword rule, a coordinate rule or a server-side configuration name) and stores that
 * content on a fresh SignRule.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.SignRule.KWRule;
import cn.org.bjca.anysign.android.api.core.SignRule.SignRuleType;
import cn.org.bjca.anysign.android.api.core.SignRule.XYZRule;

import com.google.gson.annotations.Expose;

public class CachetObj {
	@Expose
	public String AppName = "";
	@Expose
	public Signer Signer;
	@Expose
	public SignRule SignRule_2;
	@Expose
	public boolean IsTSS = false;
	@Expose
	public String Image;

	public CachetObj(KWRule rule, Signer signer) {
		if (rule == null) {
			throw new IllegalArgumentException("addCachet parameter kwRule is null");
		} else {
			Signer = signer;
			SignRule_2 = SignRule.getInstance(SignRuleType.TYPE_KEY_WORD);
			SignRule_2.setKWRule(rule);
		}
	}

	public CachetObj(XYZRule xyztule, Signer signer) {
		if (xyztule == null) {
			throw new IllegalArgumentException("addCachet parameter xyzRule is null");
		} else {
			Signer = signer;
			SignRule_2 = SignRule.getInstance(SignRuleType.TYPE_XYZ);
			SignRule_2.setXYZRule(xyztule);
		}
	}

	/**
	 * A null or empty name is not rejected; nothing is assigned, so Signer and SignRule_2 stay
	 * null.
	 */
	public CachetObj(String configName, Signer signer) {
		if (configName != null && configName.length() != 0 && !configName.equals("")) {
			Signer = signer;
			SignRule_2 = SignRule.getInstance(SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG);
			SignRule_2.setServerConfigRule(configName);
		}
	}

	public void setKWRule2(KWRule kwRule) {
		SignRule_2.setKWRule(kwRule);
	}

	public void setXYZRule2(XYZRule xyzRule) {
		SignRule_2.setXYZRule(xyzRule);
	}

	public void setSigner(Signer signer) {
		this.Signer = signer;
	}

	/**
	 * Replaces any earlier rule with a new server-side-configuration rule holding tid, which
	 * discards keyword or coordinate content.
	 */
	public void setTid(String tid) {
		SignRule_2 = SignRule.getInstance(SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG);
		SignRule_2.setServerConfigRule(tid);
	}
}
