/*
 * Answer of /mobile/v1/signfinish; on status 200 its data holds the final signature.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossSignFinishResponse extends BaseResponse {

    public CossSignFinishData data;

    public CossSignFinishData getData() {
        return data;
    }
}
