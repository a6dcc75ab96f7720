package cn.org.bjca.identifycore.enums;

/**
 * The identity check a caller runs, named by what it collects: name and ID number, with or
 * without the card's validity period, with or without a face image.
 */
public enum CtidModelEnum {
    NAME_ID, NAME_ID_PERIOD, NAME_ID_FACE, NAME_ID_PERIOD_FACE
}
