/*
 * Holds a reply's result array, transID and errCode as public fields with getters and setters;
 * every field stays null until set.
 */
package cn.org.bjca.anysign.component.signatureview.bean;

public class BJCAAnySignHWRResult {

	public String[] result;
	
	public String transID;
	
	public String errCode;

	public String getErrCode() {
		return errCode;
	}

	public String[] getResult() {
		return result;
	}

	public String getTransID() {
		return transID;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setResult(String[] result) {
		this.result = result;
	}

	public void setTransID(String transID) {
		this.transID = transID;
	}
	
}
