package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 人脸识别 身份验证方式 枚举
 *
 */
public enum BJCAIdentityType {
    /**
     * 不需要身份验证
     */
    NoIdentity,
    /**
     * BJCAID2F - 联网核查
     */
    BJCAID2F,

    CustomizeIdentity

}
