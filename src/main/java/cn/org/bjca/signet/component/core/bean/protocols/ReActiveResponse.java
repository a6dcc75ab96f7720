package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Answer to a re-activation.
 */
public class ReActiveResponse extends MsspResponseBase {
}
