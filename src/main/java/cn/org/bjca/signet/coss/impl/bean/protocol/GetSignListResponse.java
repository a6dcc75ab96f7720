/*
 * Answer of /mobile/v1/getSignDataList; its data holds the returned page of sign jobs.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class GetSignListResponse extends BaseResponse {

    public GetSignListData data;

    public GetSignListData getData() {
        return data;
    }
}
