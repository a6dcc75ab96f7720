/*
 * Wraps a BJCAAnySignHWRInfo with version, transaction id, key, user and service fields, all
 * public and each with a getter and setter.
 */
package cn.org.bjca.anysign.component.signatureview.bean;

import cn.org.bjca.anysign.component.signatureview.util.TransIdGenerator;

public class BJCAAnySignHWRRoot {

	public  String version = "1.0";
    /**
     * This initializer runs for every new instance, so each object asks TransIdGenerator for its
     * own id; setTransID replaces it afterwards.
     */
    public  String transID = TransIdGenerator.generateTransId() ;
    public String encKey  = "encKey";
    public  String userID  = "";
    public String serviceID  = "";
    /**
     * Null until setHwrInfo is called.
     */
    public  BJCAAnySignHWRInfo  hwrInfo  ;
    
    
    
	public String getEncKey() {
		return encKey;
	}
	public BJCAAnySignHWRInfo getHwrInfo() {
		return hwrInfo;
	}
	public String getServiceID() {
		return serviceID;
	}
	public 	String getTransID() {
		return transID;
	}
	public String getUserID() {
		return userID;
	}
	public String getVersion() {
		return version;
	}
	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}
	public void setHwrInfo(BJCAAnySignHWRInfo hwrInfo) {
		this.hwrInfo = hwrInfo;
	}
	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}
	public void setTransID(String transID) {
		this.transID = transID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setVersion(String version) {
		this.version = version;
	}

}
