/*
 * Extends RequestBase with one string naming the liveness channel, which is stored and returned
 * unchanged and is null until set.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * 调用活体检测获取token的请求类
 */
public class GetLiveTokenRequest extends RequestBase{
    //活体检测渠道
    public String livenessChannel;

    public String getLivenessChannel() {
        return livenessChannel;
    }

    public void setLivenessChannel(String livenessChannel) {
        this.livenessChannel = livenessChannel;
    }
}
