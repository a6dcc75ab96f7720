package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Asks for the enterprise's seals.
 */
public class EnterPriseSealRequest extends MsspRequestAuthBase {
}
