package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Extends no base class, unlike the other requests here, so it carries only these three fields.
 * Setters do not validate, and any field may be null.
 */
public class GetDataByShortCodeRequest
{
    /**
     * 服务名
     */
    public String serverName;

    /**
     * 短码
     */
    public String shortCode;

    /**
     * 交易流水号
     */
    public String transId;

    /**
     * 服务名
     * @return the serverName
     */
    public String getServerName()
    {
        return serverName;
    }

    /**
     * 短码
     * @return the shortCode
     */
    public String getShortCode()
    {
        return shortCode;
    }

    /**
     * 交易流水号
     * @return the transId
     */
    public String getTransId()
    {
        return transId;
    }

    /**
     * 服务名
     * @param serverName the serverName to set
     */
    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    /**
     * 短码
     * @param shortCode the shortCode to set
     */
    public void setShortCode(String shortCode)
    {
        this.shortCode = shortCode;
    }

    /**
     * 交易流水号
     * @param transId the transId to set
     */
    public void setTransId(String transId)
    {
        this.transId = transId;
    }
    
    
}
