package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of layout_login_use_pwd: the account and password form, whose variable is the login view model.
 */
public class LayoutLoginUsePwdBinding extends LoginFormBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.btnLogin, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.cbRemember, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etAccount, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etPassword, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.etPasswordConfirm, 5);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.ivEye, 6);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.captchaLayout, 7);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.captchaImage, 8);
    }

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoginUsePwdBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public LayoutLoginUsePwdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (com.fensato.easyworkapp.BR.viewModel == variableId) {
            setViewModel((app.viewmodel2.LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.viewmodel2.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(com.fensato.easyworkapp.BR.viewModel);
    }
}
