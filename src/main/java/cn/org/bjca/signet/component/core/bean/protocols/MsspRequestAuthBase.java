package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Base of the requests that act on a signed-in account.
 */
public class MsspRequestAuthBase extends RequestBase {
}
