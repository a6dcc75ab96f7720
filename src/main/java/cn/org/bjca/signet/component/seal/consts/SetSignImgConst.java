package cn.org.bjca.signet.component.seal.consts;

/**
 * Marks the parties of the set-sign-image exchange (SetSealCallBack and SignetSealApiActivity);
 * they pass its request codes and bundle keys as literals.
 */
public interface SetSignImgConst {
}
