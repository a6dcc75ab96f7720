package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Answer to a personal seal update.
 */
public class UpdateUserSealResponse extends MsspResponseBase {
}
