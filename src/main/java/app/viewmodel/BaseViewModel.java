package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.base.lib.model.BaseView;

/**
 * BaseViewModel 说明：
 *  - 抽象的基类 ViewModel，封装与加载/UI 状态相关的通用逻辑。
 *  - 内部维护一个 LoadingLiveData（loadingData），供上层 Activity/Fragment 观察以显示 Loading 对话框等。
 */
public abstract class BaseViewModel extends AndroidViewModel {

    // loading 状态的 LiveData，用于向 UI 层广播加载状态
    public  LoadingLiveData<BaseView> loadingData = new LoadingLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 观察加载状态的变化。
     * - 通常由 Activity/Fragment 调用以注册观察者
     *
     * @param owner    LifecycleOwner（Activity/Fragment）
     * @param observer 观察者
     */
    public void observeLoading(LifecycleOwner owner, Observer<BaseView> observer) {
        if (loadingData != null) {
            loadingData.observe(owner, observer);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // 清理 LiveData 引用
        loadingData = null;
    }
}
