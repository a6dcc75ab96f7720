/*
 * Single biometric kind, passed to CossApiCore.cossGetBioStatus, which reads stored fingerprint
 * data.
 */
package cn.org.bjca.signet.coss.enums;

/**
 * 生物特征类型
 */
public enum BioType {
    FINGERPRINT
}
