package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of layout_login_use_sms: the account form, whose variable is the login view model. The account, password and
 * captcha fields are bound two-way to its username, password and captchaCode; the sign-in button calls submitLogin().
 */
public class LayoutLoginUseSmsBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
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

    // a field of the view model changed: its text is bound again
    private final androidx.databinding.Observable.OnPropertyChangedCallback mFieldChanged = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
            synchronized(LayoutLoginUseSmsBinding.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };

    // bit 0: full rebind, bit 1: the view model or one of its fields changed
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoginUseSmsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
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
        this.etUsername.addTextChangedListener(textTo(0));
        this.etPassword = (android.widget.EditText) bindings[5];
        this.etPassword.addTextChangedListener(textTo(1));
        this.etCaptchaCode = (android.widget.EditText) bindings[6];
        this.etCaptchaCode.addTextChangedListener(textTo(2));
        this.btnLogin = (android.widget.Button) bindings[7];
        this.btnLogin.setOnClickListener(v -> {
            if (mViewModel != null) {
                mViewModel.submitLogin();
            }
        });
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
        app.viewmodel2.LoginViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, viewModel.getUsername().get());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModel.getPassword().get());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCaptchaCode, viewModel.getCaptchaCode().get());
        }
    }

    /** The view model's username, password and captchaCode, the fields the form's texts are bound to. */
    @SuppressWarnings("unchecked")
    static androidx.databinding.ObservableField<String>[] fields(app.viewmodel2.LoginViewModel viewModel) {
        return new androidx.databinding.ObservableField[] {viewModel.getUsername(), viewModel.getPassword(), viewModel.getCaptchaCode()};
    }

    /** Writes what is typed into the view model's field, as a two-way binding's text watcher does. */
    private android.text.TextWatcher textTo(int field) {
        return new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (mViewModel != null) {
                    fields(mViewModel)[field].set(s.toString());
                }
            }
        };
    }

    @androidx.databinding.Bindable
    protected app.viewmodel2.LoginViewModel mViewModel;

    @Nullable
    public app.viewmodel2.LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (com.fensato.easyworkapp.BR.viewModel == variableId) {
            setViewModel((app.viewmodel2.LoginViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable app.viewmodel2.LoginViewModel viewModel) {
        if (this.mViewModel != null) {
            for (androidx.databinding.ObservableField<String> field : fields(this.mViewModel)) {
                field.removeOnPropertyChangedCallback(mFieldChanged);
            }
        }
        this.mViewModel = viewModel;
        if (viewModel != null) {
            for (androidx.databinding.ObservableField<String> field : fields(viewModel)) {
                field.addOnPropertyChangedCallback(mFieldChanged);
            }
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.fensato.easyworkapp.BR.viewModel);
        super.requestRebind();
    }
}
