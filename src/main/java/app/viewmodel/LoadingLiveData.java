package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.base.lib.model.BaseView;

/**
 * LoadingLiveData 说明：
 *  - 一个简单的扩展 MutableLiveData，内部维护一个 BaseView 描述本次加载状态。
 *  - 用法示例：viewModel.loadingData.setLoading(true) 或 setLoadingWithMessage(true, "msg")
 *  - 观察方实现需要处理 BaseView 中的 loading 与 message 字段来显示/隐藏 loading 对话框或提示。
 */
public class LoadingLiveData<T> extends MutableLiveData<T> {

    public final BaseView state = new BaseView(false, "");

    /**
     * 设置是否正在加载（布尔）。
     * - 简单场景中由 ViewModel 调用，View 通过观察这里展示/隐藏 loading UI。
     */
    public void setLoading(boolean loading) {
        state.setLoading(loading);
        state.setMessage(loading ? "加载中..." : "");
        this.setValue((T) state);
    }

    /**
     * 设置是否正在加载，同时传入可展示的提示信息（String）。
     */
    public void setLoadingWithMessage(boolean isLoading, String message) {
        state.setLoading(isLoading);
        state.setMessage(message);
        setValue((T) state);
    }
}
