/*
 * Listener that receives one selection result as a string.
 */
package cn.org.bjca.signet.component.core.listener;

public interface SelectCallback {
    void selectResult(String selectResult);//selectResult,选取结果的回调。
}
