package cn.org.bjca.identifycore.enums;

/**
 * Which side of the ID card the form collects: INFO_SIDE (name and number), FLAG_SIDE (the
 * validity period side) or BOTH_SIDE.
 */
public enum CtidIDCardSide {
    INFO_SIDE, FLAG_SIDE, BOTH_SIDE
}
