/*
 * Fragment base that, inside onCreateView, inflates a data-binding layout from getLayoutId,
 * obtains a ViewModel whose class GenericTypeUtil resolves from this instance, and then calls the
 * initView hook. One loading dialog is shared state: observeViewModel routes the ViewModel's
 * loading events to showLoadingDialog or dismissDialog, and onDestroy closes any dialog still
 * showing. Subclasses supply getLayoutId and call observeViewModel themselves, after onCreateView
 * has set viewModel.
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
import androidx.lifecycle.ViewModelProviders;

import app.loading.LoadingDialog;
import app.viewmodel.BaseViewModel;

import app.util.GenericTypeUtil;

/**
 * Fragment基类
 */
public abstract class BaseBindingFragment<VM extends BaseViewModel, D extends ViewDataBinding> extends Fragment {

    public D binding;
    public VM viewModel;
    public LoadingDialog loadingDialog;

    /**
     * Dismisses only while the activity is alive. Otherwise the reference is kept, and onDestroy
     * dismisses the dialog later.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && isActivityAlive()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Returns early while viewModel is null, so calling this before onCreateView has run
     * initViewModel registers nothing.
     */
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
        // When no class is resolved, viewModel stays null and observeViewModel does nothing.
        Class type =  GenericTypeUtil.getViewModelClass(this);
        if (type != null) {
            //noinspection unchecked
            viewModel = (VM) ViewModelProviders.of(this).get(type);
        }
    }

    public boolean isActivityAlive() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // calling this after detach fails instead of returning false.
        return !requireActivity().isDestroyed() && !requireActivity().isFinishing();
    }

    public void showLoadingDialog(String msg) {
        // A dialog that is already visible is reused and only its text is updated; otherwise a new
        // one is built and shown. The second argument is true for both null and empty messages.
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

        // The view is inflated with the activity's inflater and no parent; the returned root is
        // attached by the fragment manager.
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
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract int getLayoutId();

    public void initView() {
    }

}
