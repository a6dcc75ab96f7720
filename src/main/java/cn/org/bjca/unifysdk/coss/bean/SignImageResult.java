/*
 * Carries the result of making a signature image: the base result plus the image as a Base64
 * string, which toString appends after the base fields.
 */
package cn.org.bjca.unifysdk.coss.bean;

import cn.org.bjca.signet.coss.bean.CossResultBase;

/**
 * 制作签名图片结果
 */

public class SignImageResult extends CossResultBase {
    /**
     * 签名图片base64格式
     */
    public String signImageSrc;

    public String getSignImageSrc() {
		return signImageSrc;
	}

	public void setSignImageSrc(String signImageSrc) {
		this.signImageSrc = signImageSrc;
	}

	@Override
    public String toString() {
        return "SignImageResult{" + super.toString() +
                ", signImageSrc='" + signImageSrc + '\'' +
                '}';
    }
}
