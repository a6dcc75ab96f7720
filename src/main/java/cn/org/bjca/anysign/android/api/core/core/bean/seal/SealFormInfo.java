/*
 * Carries the seal signing form: a list of SealSignObj entries, the original content, a raw hash,
 * a channel, and an algorithm that defaults to AnySignBuild.Default_Cert_EncAlg. It is serialised
 * through the shared GsonUtil instance.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.android.api.core.SealSignObj;
import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class SealFormInfo implements ISerializableObj{
	@Expose
	public ArrayList<SealSignObj> USignArray = new ArrayList<SealSignObj>();
	@Expose
	public SealOriginal Original;	
	@Expose
	public String RawHash;
	@Expose
	public String EncAlg = AnySignBuild.Default_Cert_EncAlg;
	@Expose
	public String Channel;

	@Override
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, SealFormInfo.class);
	}
}
