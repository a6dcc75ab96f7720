/*
 * Serializable result passed to BaseSealCallback.onSignetResult. It adds an image string, a trail
 * array, a distinguish flag and an error-characters string to SealApiResultBase, which provides
 * the setErrCode and setErrMsg used by the activity.
 */
package cn.org.bjca.signet.component.seal.bean;

import java.io.Serializable;

public class SealResult extends SealApiResultBase implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	public static final long serialVersionUID = 3559533002594201715L;

	public String errChars;
	
	public String signImageSrc;// 签名图片
	
	/**
	 * Four-level int array; the activity's result paths never set it.
	 */
	public int[][][][] trail;// 轨迹描述
	
	public boolean distinguishResult;// 区分结果

	public String getErrChars() {
		return errChars;
	}

	public String getSignImageSrc() {
		return signImageSrc;
	}

	public int[][][][] getTrail() {
		return trail;
	}

	public boolean isDistinguishResult() {
		return distinguishResult;
	}

	public void setDistinguishResult(boolean distinguishResult) {
		this.distinguishResult = distinguishResult;
	}

	public void setErrChars(String errChars) {
		this.errChars = errChars;
	}
	
	public void setSignImageSrc(String signImageSrc) {
		this.signImageSrc = signImageSrc;
	}
	
	public void setTrail(int[][][][] trail) {
		this.trail = trail;
	}
	
}
