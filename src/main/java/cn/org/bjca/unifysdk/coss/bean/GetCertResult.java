/*
 * Holds the result of fetching a user's certificates: the base result plus a map from certificate
 * type to certificate string, which toString prints after the base fields.
 */
package cn.org.bjca.unifysdk.coss.bean;

import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.enums.CertType;

import java.util.HashMap;

/**
 * @ClassName GetCertResult
 * @Description 获取用户证书结果
 */
public class GetCertResult extends CossResultBase {
    /**
     * 用户证书
     */
    public HashMap<CertType, String> userCertMap;

    public HashMap<CertType, String> getUserCertMap() {
		return userCertMap;
	}

	public void setUserCertMap(HashMap<CertType, String> userCertMap) {
		this.userCertMap = userCertMap;
	}

	@Override
    public String toString() {
        return "GetCertResult{" + super.toString() +
                ", userCertMap=" + userCertMap +
                '}';
    }
}
