package cn.org.bjca.anysign.component.signatureview.consts;

/**
 * Five placement anchors: the four corners plus the center.
 */
public enum AnySignBgWordLocType {
    TOP_LEFT,       //左上
    TOP_RIGHT,      //右上
    CENTER,         //中间
    BOTTOM_LEFT,    //左下
    BOTTOM_RIGHT,   //右下
}
