/*
 * Distinguishes the two activation cases: a new registration or a recovery.
 */
package cn.org.bjca.signet.component.core.enums;

public enum ActivateType {
    REGISTER,//注册
    FINDBACK//找回
}
