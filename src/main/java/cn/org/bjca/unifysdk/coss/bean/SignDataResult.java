/*
 * Carries the outcome of a data signing call: the base result fields plus signature, certificate,
 * sign job ID and PIN, each a public string with a matching getter and setter.
 */
package cn.org.bjca.unifysdk.coss.bean;

import cn.org.bjca.signet.coss.bean.CossResultBase;

/**
 * 数字签名结果
 */

public class SignDataResult extends CossResultBase {
    /**
     * 签名结果
     */
    public String signature;
    /**
     * 证书
     */
    public String cert;
    /**
     * 签名任务ID
     */
    public String signJobId;
    /**
     * PIN码
     */
    public String pin;

    public String getCert() {
		return cert;
	}

	public String getPin() {
		return pin;
	}

	public String getSignJobId() {
		return signJobId;
	}

	public String getSignature() {
		return signature;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setSignJobId(String signJobId) {
		this.signJobId = signJobId;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Prints the base fields first, then all four strings in quotes; a null field shows as the
	 * text null between the quotes.
	 */
	@Override
    public String toString() {
        return "SignDataResult{" + super.toString() +
                ", signature='" + signature + '\'' +
                ", cert='" + cert + '\'' +
                ", signJobId='" + signJobId + '\'' +
                ", pin='" + pin + '\'' +
                '}';
    }
}
