package cn.org.bjca.signet.component.core.listener;

/**
 * 网络状态监听
 *
 */
public interface NetworkListener {

    /**
     * 网络状态变化的回调
     *
     * @param netAvailable 网络是否可用
     */
    void netAvailable(boolean netAvailable);
}
