/*
 * Binds the account login form without a shared base class: it maps eight slots, the root plus
 * seven views with ids, keeps each view as a public field and owns the mViewModel property itself.
 * A LoginFormTexts helper is given the button and the three edit fields and does the view writes
 * against the view model. Setting the view model updates this field and the helper, raises bit 1,
 * notifies observers of the viewModel property and requests a rebind. executeBindings then calls
 * the helper's bind once for either flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of layout_login_use_sms: the account form, whose variable is the login view model. The account, password and
 * captcha fields are bound two-way to its username, password and captchaCode; the sign-in button calls submitLogin()
 * (LoginFormTexts).
 */
public class LayoutLoginUseSmsBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The values are slot indexes, each matched by a cast in the constructor; for example,
        // etCaptchaCode at 6 is read as bindings[6].
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.captchaImage, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.captchaLayout, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.rememberCheckBox, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etUsername, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etPassword, 5);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etCaptchaCode, 6);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.btnLogin, 7);
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView captchaImage;
    @NonNull
    public final android.widget.LinearLayout captchaLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox rememberCheckBox;
    @NonNull
    public final android.widget.EditText etUsername;
    @NonNull
    public final android.widget.EditText etPassword;
    @NonNull
    public final android.widget.EditText etCaptchaCode;
    @NonNull
    public final android.widget.Button btnLogin;

    // the texts and the button, bound to the view model
    private final LoginFormTexts mTexts;

    // bit 0: full rebind (a field of the view model changed too), bit 1: the view model changed
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoginUseSmsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 for the root and 1 to 7 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public LayoutLoginUseSmsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.captchaImage = (android.widget.ImageView) bindings[1];
        this.captchaLayout = (android.widget.LinearLayout) bindings[2];
        this.rememberCheckBox = (androidx.appcompat.widget.AppCompatCheckBox) bindings[3];
        this.etUsername = (android.widget.EditText) bindings[4];
        this.etPassword = (android.widget.EditText) bindings[5];
        this.etCaptchaCode = (android.widget.EditText) bindings[6];
        this.btnLogin = (android.widget.Button) bindings[7];
        // Created after every view field is set and before invalidateAll, so the helper receives
        // non-null views and is in place for the first bind.
        this.mTexts = new LoginFormTexts(this, btnLogin, etUsername, etPassword, etCaptchaCode);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is copied and zeroed in one locked block, so a setViewModel that arrives
            // afterwards sets bit 1 again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mTexts.bind();
        }
    }

    /**
     * Marked bindable so that notifyPropertyChanged with BR.viewModel reaches listeners of this
     * property; in this class only setViewModel writes it.
     */
    @androidx.databinding.Bindable
    protected app.viewmodel2.LoginViewModel mViewModel;

    @Nullable
    public app.viewmodel2.LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (com.fensato.easyworkapp.BR.viewModel == variableId) {
            // The cast throws a ClassCastException for a value of another type; null is accepted
            // and stored.
            setViewModel((app.viewmodel2.LoginViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable app.viewmodel2.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        mTexts.setViewModel(viewModel);
        synchronized(this) {
            // OR rather than assignment, so a pending full rebind from invalidateAll stays set;
            // for example, 0x1 | 0x2 = 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Observers of the viewModel property learn of the change before the rebind that applies
        // it is requested.
        notifyPropertyChanged(com.fensato.easyworkapp.BR.viewModel);
        super.requestRebind();
    }
}
