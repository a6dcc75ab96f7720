package cn.org.bjca.identifycore.enums;

/**
 * What a privacy dialog asks for: AGREEMENT is consent to the policy notice.
 */
public enum CtidPrivacyType {
    AGREEMENT
}
