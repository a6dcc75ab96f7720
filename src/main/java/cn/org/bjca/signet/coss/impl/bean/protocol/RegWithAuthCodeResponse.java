/*
 * Service answer carrying RegWithAuthCodeData; PinCheckTask reads only its status from
 * signConfirm.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

public class RegWithAuthCodeResponse extends BaseResponse {

    public RegWithAuthCodeData data;

    public RegWithAuthCodeData getData() {
        return data;
    }
}
