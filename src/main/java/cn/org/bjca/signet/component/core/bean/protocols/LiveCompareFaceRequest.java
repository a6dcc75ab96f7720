package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Carries the two order numbers from a liveness check plus transId. Nothing is validated, so all
 * three may be null or empty.
 */
public class LiveCompareFaceRequest extends RequestBase
{
	/**
	 * 活体检测后返回的masterOrderNum
	 */
	public String masterOrderNum;
	/**
	 * 活体检测后返回的orderNum
	 */
	public String orderNum;
	/**
	 * 交易流水号
	 */
	public String transId;
	/**
	 * @return the masterOrderNum
	 */
	public String getMasterOrderNum()
	{
		return masterOrderNum;
	}
	/**
	 * @return the orderNum
	 */
	public String getOrderNum()
	{
		return orderNum;
	}
	/**
	 * @return the transId
	 */
	public String getTransId()
	{
		return transId;
	}
	/**
	 * @param masterOrderNum the masterOrderNum to set
	 */
	public void setMasterOrderNum(String masterOrderNum)
	{
		this.masterOrderNum = masterOrderNum;
	}
	/**
	 * @param orderNum the orderNum to set
	 */
	public void setOrderNum(String orderNum)
	{
		this.orderNum = orderNum;
	}
	/**
	 * @param transId the transId to set
	 */
	public void setTransId(String transId)
	{
		this.transId = transId;
	}
	
	
}
