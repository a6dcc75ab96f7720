package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change no longer deserialize.
 */
public class Scene implements Serializable
{
	/**
	 * 扩展数据
	 */
	public String data;
	
	/**
	 * 签名算法类型
	 */
	public String operType;
	
	/**
	 * 签名服务器预分配的ID
	 */
	public String signId;
	
	/**
	 * 签名任务ID
	 */
	public String signJobId;
	
	/**
	 * 版本号
	 */
	public String version;

	/**
	 * @return the data
	 */
	public String getData()
	{
		return data;
	}

	/**
	 * @return the operType
	 */
	public String getOperType()
	{
		return operType;
	}

	/**
	 * @return the signId
	 */
	public String getSignId()
	{
		return signId;
	}

	/**
	 * @return the signJobId
	 */
	public String getSignJobId()
	{
		return signJobId;
	}

	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data)
	{
		// Setters store the value exactly as given, null included, with no checks.
		this.data = data;
	}

	/**
	 * @param operType the operType to set
	 */
	public void setOperType(String operType)
	{
		this.operType = operType;
	}

	/**
	 * @param signId the signId to set
	 */
	public void setSignId(String signId)
	{
		this.signId = signId;
	}

	/**
	 * @param signJobId the signJobId to set
	 */
	public void setSignJobId(String signJobId)
	{
		this.signJobId = signJobId;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}

	
}
