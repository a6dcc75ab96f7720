package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

import java.util.List;

public class SignFinishResponse extends MsspResponseBase
{

	public String signDataGroupId;

	/**
	 * Stored as given, without a copy. Its elements share the SignDataInfos type with the request,
	 * so a change to that class affects both.
	 */
	public List<SignDataInfos> signDataInfos;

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
		return signDataInfos;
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
		this.signDataInfos = signDataInfos;
	}

}
