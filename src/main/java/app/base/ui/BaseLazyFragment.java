/*
 * Fragment base that defers its first data load until the fragment is actually shown, covering
 * pagers through setUserVisibleHint and show/hide transactions through onHiddenChanged. Setup
 * follows the binding base: onCreateView inflates getLayoutId, resolves the ViewModel and runs
 * initView, and loading events observed through observeViewModel drive one shared LoadingDialog.
 * The firstLoad flag is checked by both onViewCreated and lazyLoadIfNeeded, so loadData runs only
 * on the first qualifying event unless a subclass resets the flag. onInvisible is the hook for
 * becoming hidden.
 */
package app.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.loading.LoadingDialog;
import app.viewmodel.BaseViewModel;

import app.util.ActivityStack;
import app.util.GenericTypeUtil;
import app.util.ToastUtils;

public abstract class BaseLazyFragment<VM extends BaseViewModel, D extends ViewDataBinding> extends Fragment {

    public D binding;
    public VM viewModel;
    public LoadingDialog loadingDialog;
    /**
     * Cleared right after the first loadData call, so a later change in visibility does not
     * reload.
     */
    public boolean firstLoad = true;

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && isActivityAlive()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The method's own type parameter is independent of the class's VM. The runtime check matters
     * only for raw or unchecked callers, who get a toast and then IllegalArgumentException.
     * Instances come from an AndroidViewModelFactory over the application held by ActivityStack
     * and are scoped to this fragment.
     */
    public <VM extends BaseViewModel> VM createViewModel(Class<VM> modelClass) {
        if (!BaseViewModel.class.isAssignableFrom(modelClass)) {
            ToastUtils.show("必须提供BaseViewModel继承类");
            throw new IllegalArgumentException("必须提供BaseViewModel继承类");
        } else {
            return new ViewModelProvider(
                    this,
                    new ViewModelProvider.AndroidViewModelFactory(ActivityStack.getApplication())
            ).get(modelClass);
        }
    }

    public void observeViewModel() {
        if (null == viewModel) {
            return;
        }
        viewModel.observeLoading(this, dialogDO -> {
            if (dialogDO.isShow()) {
                showLoadingDialog(dialogDO.getMessage());
            } else {
                dismissDialog();
            }
        });
    }

    public final void initViewModel() {
        Class type = GenericTypeUtil.getViewModelClass(this);
        if (type != null) {
            //noinspection unchecked
            viewModel = (VM) ViewModelProviders.of(this).get(type);
        }

    }

    public boolean isActivityAlive() {
        return !requireActivity().isDestroyed() && !requireActivity().isFinishing();
    }

    public void lazyLoadIfNeeded() {
        // isResumed keeps a visibility hint that arrives before the view exists from loading
        // early. In that case onViewCreated sees the hint and performs the load.
        if (firstLoad && isResumed()) {
            loadData();
            firstLoad = false;
        }
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.showLoadingState(msg, TextUtils.isEmpty(msg));
        } else {
            loadingDialog = new LoadingDialog(requireActivity());
            loadingDialog.showLoadingState(msg, TextUtils.isEmpty(msg));
            loadingDialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                getLayoutId(),
                null,
                false);
        View view = binding.getRoot();

        initViewModel();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismisses before super.onDestroy, and clears the reference even when the dialog was not
        // showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    public void onInvisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing again triggers the one-time load if it has not happened yet; hiding only
        // notifies onInvisible.
        if (!hidden) {
            lazyLoadIfNeeded();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // first load happens only once
        if (isHidden() || getUserVisibleHint()) {
            if (firstLoad) {
                loadData();
                firstLoad = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoadIfNeeded();
        } else {
            onInvisible();
        }
    }

    public abstract void loadData();

    public abstract int getLayoutId();

    public void initView() {
    }

}
