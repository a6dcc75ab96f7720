package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 印章签批输入模式
 *
 */
public enum SealCommentInputType {
    /**
     * 文本输入，而不是使用软键盘
     */
    Normal,
    /**
     * 手写批注，只不过是上下对换了
     */
    DoubleView,
}
