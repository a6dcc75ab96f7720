package cn.org.bjca.signet.component.seal.bean;

import java.io.Serializable;

/**
 * The code ("0x00000000" on success) and message of a seal screen result.
 */
public class SealApiResultBase implements Serializable {

	public String errCode;

	public String errMsg;

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
