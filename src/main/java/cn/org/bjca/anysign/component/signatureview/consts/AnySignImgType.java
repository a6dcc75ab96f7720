/*
 * Lists the ways a signature can be saved as an image.
 */
package cn.org.bjca.anysign.component.signatureview.consts;

public enum AnySignImgType {
    SIGN_IMG,                  //只有签名对象保存为图片时
    SIGN_LR_CUTOUT_IMG,
    SIGN_ALL_CUTOUT_IMG,       //保存为签名对象保存为图片时，上下左右各挖空一条
}
