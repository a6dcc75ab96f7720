/*
 * CossApiCore.cossSetFinger clears stored fingerprint data on CLOSE and refuses OPEN.
 */
package cn.org.bjca.signet.coss.enums;

/**
 * 指纹设置类型：开启或关闭
 */
public enum CossSetFingerType {
    OPEN, CLOSE
}
