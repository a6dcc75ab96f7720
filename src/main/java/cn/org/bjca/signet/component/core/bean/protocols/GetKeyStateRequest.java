package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Asks for the state of the account's keys.
 */
public class GetKeyStateRequest extends MsspRequestAuthBase {
}
