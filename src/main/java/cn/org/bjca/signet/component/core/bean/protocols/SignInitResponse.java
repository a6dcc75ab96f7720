package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

import java.util.List;

/**
 * Start data for one group. Its signDataGroupId and signDataInfos match SignFinishRequest in name
 * and type, whereas batch start entries hold a single SignDataDetailBean instead of a list.
 */
public class SignInitResponse extends MsspResponseBase
{
	/**
	 * 签名算法策略
	 */
	public String algoPolicy;

	/**
	 * 数据类型
	 */
	public String dataType;

	/**
	 * 业务
	 */
	public String memo;

	/**
	 * 签名组ID
	 */
	public String signDataGroupId;

	/**
	 * 签名数据
	 */
	public List<SignDataInfos> signDataInfos;

	/**
	 * 接口类型
	 */
	public String signType;

	/**
	 * @return the algoPolicy
	 */
	public String getAlgoPolicy()
	{
		return algoPolicy;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType()
	{
		return dataType;
	}

	/**
	 * @return the memo
	 */
	public String getMemo()
	{
		return memo;
	}

	/**
	 * @return the signDataGroupId
	 */
	public String getSignDataGroupId()
	{
		return signDataGroupId;
	}

	/**
	 * @return the signDataInfos
	 */
	public List<SignDataInfos> getSignDataInfos()
	{
		// Returns the stored list itself, not a copy. Changes made through it alter this response.
		return signDataInfos;
	}

	/**
	 * @return the signType
	 */
	public String getSignType()
	{
		return signType;
	}

	/**
	 * @param algoPolicy the algoPolicy to set
	 */
	public void setAlgoPolicy(String algoPolicy)
	{
		this.algoPolicy = algoPolicy;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	/**
	 * @param signDataGroupId the signDataGroupId to set
	 */
	public void setSignDataGroupId(String signDataGroupId)
	{
		this.signDataGroupId = signDataGroupId;
	}

	/**
	 * @param signDataInfos the signDataInfos to set
	 */
	public void setSignDataInfos(List<SignDataInfos> signDataInfos)
	{
		// No null or empty check. An absent list stays null.
		this.signDataInfos = signDataInfos;
	}

	/**
	 * @param signType the signType to set
	 */
	public void setSignType(String signType)
	{
		this.signType = signType;
	}

}
