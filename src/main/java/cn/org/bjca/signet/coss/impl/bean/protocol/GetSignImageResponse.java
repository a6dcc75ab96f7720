/*
 * Service answer whose data field holds a GetSignImageData; status 200 means success.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class GetSignImageResponse extends BaseResponse {

    public GetSignImageData data;

    public GetSignImageData getData() {
        return data;
    }
}
