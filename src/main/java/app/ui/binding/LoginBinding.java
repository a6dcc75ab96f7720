/*
 * Abstract base for a login layout holding its root LinearLayout, two TextViews and a nested
 * LoginFormBinding for the password form. Subclasses supply these views and must implement
 * setHandler, which receives a LoginViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LoginBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout loginRoot;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final app.ui.binding.LoginFormBinding pwdLayout;
    @NonNull
    public final android.widget.TextView hintText;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout loginRoot
        , android.widget.TextView titleText
        , app.ui.binding.LoginFormBinding pwdLayout
        , android.widget.TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginRoot = loginRoot;
        this.titleText = titleText;
        this.pwdLayout = pwdLayout;
        // Registering the form with setContainedBinding ties it to this outer binding; it must
        // follow the assignment, since the field is null until then.
        setContainedBinding(this.pwdLayout);
        this.hintText = hintText;
    }
    //abstract setters
    public abstract void setHandler(@Nullable app.viewmodel2.LoginViewModel handler);

}
