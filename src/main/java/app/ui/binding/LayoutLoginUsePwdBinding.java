/*
 * Builds the password login form's binding on top of LoginFormBinding. mapBindings finds ten
 * slots, the root plus nine views with ids, and the constructor hands nine of them to the
 * superclass while keeping etCaptchaCode itself. A LoginFormTexts helper gets the button and the
 * three edit fields and does all the view writes. Setting the view model stores it here and in the
 * helper, marks bit 1 and requests a rebind; executeBindings then calls bind when either bit is
 * set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of layout_login_use_pwd: the account and password form, whose variable is the login view model. The account,
 * password and captcha fields are bound two-way to its username, password and captchaCode; the sign-in button calls
 * submitLogin() (LoginFormTexts).
 */
public class LayoutLoginUsePwdBinding extends LoginFormBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are slot indexes, not view ids, and they must match the bindings[n] casts below;
        // btnLogin at 1 is the first view passed to the superclass.
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.btnLogin, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.cbRemember, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etAccount, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etPassword, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etPasswordConfirm, 5);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.ivEye, 6);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.captchaLayout, 7);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.captchaImage, 8);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etCaptchaCode, 9);
    }

    @NonNull
    public final android.widget.EditText etCaptchaCode;

    // the texts and the button, bound to the view model
    private final LoginFormTexts mTexts;

    // bit 0: full rebind (a field of the view model changed too), bit 1: the view model changed
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoginUsePwdBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public LayoutLoginUsePwdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot numbers: the root
        // (slot 0) is passed seventh, and the captcha views (slots 7 and 8) come last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.formLayout.setTag(null);
        this.etCaptchaCode = (android.widget.EditText) bindings[9];
        // Built after etCaptchaCode is assigned and before invalidateAll, so the helper has all
        // four views by the time the rebind runs.
        this.mTexts = new LoginFormTexts(this, submitButton, accountEdit, passwordEdit, etCaptchaCode);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x3 covers both flags, so a full rebind (0x1) or a new view model (0x2) each
        // lead to one bind call; for example, 0x2 & 0x3 = 0x2, so bind runs.
        if ((dirtyFlags & 0x3L) != 0) {
            mTexts.bind();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (com.fensato.easyworkapp.BR.viewModel == variableId) {
            // A value that is not a LoginViewModel fails this cast with a ClassCastException; null
            // passes through and is stored as it is.
            setViewModel((app.viewmodel2.LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.viewmodel2.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        // The helper gets the same instance, so its bind works on the current model.
        mTexts.setViewModel(viewModel);
        synchronized(this) {
            // OR keeps a pending full-rebind bit set while adding bit 1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.fensato.easyworkapp.BR.viewModel);
        super.requestRebind();
    }
}
