package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a batch sign; only the code and message.
 */
public class BatchSignResult extends SignetBaseResult {
}
