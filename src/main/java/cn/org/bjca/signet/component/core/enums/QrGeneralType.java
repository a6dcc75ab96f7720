/*
 * Selects the QR request kind: registration or signing data.
 */
package cn.org.bjca.signet.component.core.enums;

public enum QrGeneralType {
    REGISTER,
    SIGN_DATA
}
