/*
 * Holds the outer envelope for a handwritten signature: encrypted data, digest, encrypted key and
 * certificate serial number, with the version fixed at "4.7" and the terminal source at "PAD".
 * getJsonStr serialises it through the shared GsonUtil instance.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.core.bean.Digest;
import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;

import com.google.gson.annotations.Expose;

@SuppressWarnings("rawtypes")
public class AnySignRoot implements ISerializableObj{
	@Expose
	public String Version = "4.7";
	@Expose
	public String TermSrc = "PAD";
	@Expose
	public String EncData;
	@Expose
	public Digest Digest;	
	@Expose
	public String EncKey;
	@Expose
	public String EncCertSN;
	
	@Override
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, AnySignRoot.class);
	}
}
