/*
 * Builds a signature object that carries a list of placement rules instead of a single rule. The
 * constructor checks every rule, so an invalid list throws and yields no instance.
 */
package cn.org.bjca.anysign.android.api.core;

import java.util.List;

public class BatchSignatureObj extends SignatureObj {
	public List<SignRule> signRules;

	public BatchSignatureObj(int cid, List<SignRule> signRules, Signer signer) throws Exception {
		this.signRules = signRules;
		this.Cid = cid;
		this.Signer = signer;

		validateSignRules(signRules);
	}

	/**
	 * Throws on a null or empty list, on a null element, or on a rule whose type-specific content
	 * is missing. Rule types other than the three checked here pass without a content check. For
	 * example, a list holding one keyword rule followed by null fails at index 1. It reads
	 * this.signRules, which the constructor has already set to the same list.
	 */
	private void validateSignRules(List<SignRule> signRules) throws Exception {
		if (signRules == null || signRules.size() == 0) {
			throw new Exception("parameter signRules could not be null or empty.");
		}
		int ruleSize = signRules.size();
		for (int i = 0; i < ruleSize; i++) {
			SignRule signRule = this.signRules.get(i);
			if (signRule == null) {
				throw new Exception(String.format("SignRule in List<SignRule>'s index:%d is null, please check add method", i));
			}
			switch (signRule.getmSignRuleType()) {
				case TYPE_KEY_WORD:
					if (signRule.getKWRule() == null) {
						throw new Exception(String.format("SignRule at index %d need content, please call setKWRule(KWRule rule) to specify content", i));
					}
					break;
				case TYPE_USE_SERVER_SIDE_CONFIG:
					if (signRule.getTid() == null) {
						throw new Exception(String.format("SignRule at index %d need content, please call setServerConfigRule(String configName) to specify content", i));
					}
					break;
				case TYPE_XYZ:
					if (signRule.getXYZRule() == null) {
						throw new Exception(String.format("SignRule at index %d need content, please call setXYZRule(XYZRule rule) to specify content", i));
					}
					break;
			}
		}
	}

	public List<SignRule> getSignRules() {
		return signRules;
	}
}
