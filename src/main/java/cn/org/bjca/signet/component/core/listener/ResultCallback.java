package cn.org.bjca.signet.component.core.listener;

/**
 * 操作结果回调
 *
 * @param <T> 方法回调的泛型
 */
public interface ResultCallback<T> {

    /**
     * onSuccess
     *
     * @param result result
     */
    void onSuccess(T result);

    /**
     * onFailure
     *
     * @param errorCode    errorCode
     * @param errorMessage errorMessage
     */
    void onFailure(String errorCode, String errorMessage);
}
