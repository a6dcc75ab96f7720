/*
 * Answer of /mobile/v1/signinit; its data carries the job digest and co-sign parameters.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class CossSignInitResponse extends BaseResponse {

    public CossSignInitData data;

    public CossSignInitData getData() {
        return data;
    }
}
