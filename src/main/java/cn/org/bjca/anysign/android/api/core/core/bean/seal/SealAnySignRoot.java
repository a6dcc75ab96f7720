/*
 * Holds the outer envelope for a seal signature: encrypted data, its digest, encrypted key and
 * certificate serial number, plus a fixed protocol model and a version taken from Constants.
 * getJsonStr hands the object and its own class to the shared GsonUtil instance.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;
import cn.org.bjca.anysign.android.api.core.domain.Constants;

import com.google.gson.annotations.Expose;

@SuppressWarnings("rawtypes")
public class SealAnySignRoot implements ISerializableObj{
	@Expose
	public String PROModel = "MSDS";
	@Expose
	public String Version = Constants.SealSign_Version;
	@Expose
	public String EncData;
	@Expose
	public SealDigest Digest;	
	@Expose
	public String EncKey;
	@Expose
	public String EncCertSN;
	
	@Override
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, SealAnySignRoot.class);
	}
}
