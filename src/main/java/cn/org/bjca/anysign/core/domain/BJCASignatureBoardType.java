package cn.org.bjca.anysign.core.domain;

/**
 * Kinds of signature board: one free board, one board per word, or the double view.
 */
public enum BJCASignatureBoardType {
    BJCAAnySignWordNumberTransformType,
    BJCAAnySignMultiwordType,
    BJCAAnySignDoubleViewType
}
