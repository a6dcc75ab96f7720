package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

import java.util.List;

/**
 * Single-group counterpart of BatchSignDataFinishRequest. It holds one group id and a list of
 * SignDataInfos, the same element type that SignFinishResponse and SignInitResponse use.
 */
public class SignFinishRequest extends MsspRequestAuthBase
{

	
    public String signDataGroupId;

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
