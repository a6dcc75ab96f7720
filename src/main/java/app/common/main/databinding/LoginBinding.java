package app.common.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the account sign-in screen: the included form, and the login view model that the screen and the form share.
 */
public abstract class LoginBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.LayoutLoginUseSmsBinding loginForm;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.LayoutLoginUseSmsBinding loginForm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginForm = loginForm;
        setContainedBinding(this.loginForm);
    }

    @androidx.databinding.Bindable
    protected app.viewmodel2.LoginViewModel mViewModel;

    @androidx.annotation.Nullable
    public app.viewmodel2.LoginViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable app.viewmodel2.LoginViewModel viewModel);
}
