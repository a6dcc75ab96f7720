package cn.org.bjca.signet.component.keyboard.enums;

/**
 * 输入键盘枚举
 */
public enum BoardType {

    /**
     * 普通键盘
     */
    NORMAL,

    /**
     * 纯数字键盘
     */
    NUMBER,

    /**
     * 纯数字、字母键盘
     */
    FULL,

    /**
     * 黑色键盘
     */
    BLACK
}
