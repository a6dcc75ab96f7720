package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 签批输入模式
 *
 */
public enum CommentInputType {
    /**
     * 文本输入，使用软键盘
     */
    Scrollable,
    /**
     * 文本输入，而不是使用软键盘
     */
    Normal,
    /**
     * 手写批注
     */
    WhiteBoard,
    /**
     * 手写批注，只不过是上下对换了
     */
    DoubleView,
    /**
     * 可选批注
     */
    Optional

}
