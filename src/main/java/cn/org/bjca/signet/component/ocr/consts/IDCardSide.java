package cn.org.bjca.signet.component.ocr.consts;

/**
 * The ID card face to read: the information face, the emblem face, or both.
 */
public enum IDCardSide {
    INFO_SIDE,
    FLAG_SIDE,
    BOTH_SIDE
}
