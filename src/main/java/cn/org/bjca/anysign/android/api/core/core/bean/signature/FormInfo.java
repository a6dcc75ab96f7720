/*
 * Gathers what is submitted with a signing form: data objects, cachets, signatures, a work-order
 * number and hash, sync and unit flags, an algorithm, a flow id, a channel and extra info.
 * getJsonStr passes the object and FormInfo.class to the shared GsonUtil instance.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.android.api.core.DataObj;
import cn.org.bjca.anysign.android.api.core.Signature;
import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class FormInfo implements ISerializableObj {
	/**
	 * Unlike the other fields, the three lists have no initial value and stay null until a caller
	 * assigns them.
	 */
	@Expose
	public ArrayList<DataObj> DataArray;
	@Expose
	public ArrayList<CachetObj> CachetArray;
	@Expose
	public ArrayList<Signature> USignArray;
	@Expose
	public String WONo = null;
	@Expose
	public String WOHash = null;
	@Expose
	public boolean IsSync = false;
	@Expose
	public boolean IsUnit = false;
	@Expose
	public String EncAlg = AnySignBuild.Default_Cert_EncAlg;
	@Expose
	public String FlowID="12";
	@Expose
	public String Channel="";
	@Expose
	public ExtInfo ExtInfo;

	@Override
	public String getJsonStr() {
		return GsonUtil.getInstance().getJsonStr(this, FormInfo.class);

	}
}
