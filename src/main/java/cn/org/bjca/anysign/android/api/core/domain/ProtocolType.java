package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 协议类型枚举
 *
 */
public enum ProtocolType {
    /**
     * 服务协议
     */
    PROTOCOL,
    /**
     * 按隐私协议
     */
    PRIVACY,
    /**
     * 生物识别协议
     */
    BIOMETRIC
}
