/*
 * Service answer whose data field holds an UpdateSealData; status 200 means success.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class UpdateSealResponse extends BaseResponse {

    public UpdateSealData data;

    public UpdateSealData getData() {
        return data;
    }
}
