/*
 * Single handwriting mode for cossSetSignatureImage, which opens the SET_SIGN_IMG flow.
 */
package cn.org.bjca.signet.coss.enums;

/**
 * 签章图片设置类型（手写原笔迹签章）
 */
public enum SetSignImgType {
    SET_HANDWRITING
}
