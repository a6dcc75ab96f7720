/*
 * Service answer whose data field holds a GenKeyData; status 200 means success.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossGenKeyResponse extends BaseResponse {

    public GenKeyData data;

    public GenKeyData getData() {
        return data;
    }
}
