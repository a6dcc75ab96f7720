package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a sign job that returns the PIN.
 */
public class SignDataPinResult extends SignDataResult {
}
