/*
 * Pairs P10 request data with a certificate OID and serialises the pair through the shared
 * GsonUtil instance.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;

import com.google.gson.annotations.Expose;

public class PlainData implements ISerializableObj {
	@Expose
	public P10Data P10Data;
	@Expose
	public CertOID CertOID;

	@Override
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, PlainData.class);
	}
}
