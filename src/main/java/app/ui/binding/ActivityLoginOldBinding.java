/*
 * Binding for activity_login_old with a two-slot map: the root and the included
 * layout_login_use_sms binding, which the base class keeps as loginForm. Invalidation, pending
 * checks, the lifecycle owner and each pass are all forwarded to loginForm. setViewModel stores
 * the one variable, viewModel. This class sets no dirty bit for it, and executeBindings never
 * reads it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of activity_login_old: the account form included under the root; its variable is the login view model.
 */
public class ActivityLoginOldBinding extends app.common.main.databinding.LoginBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // No views with ids are mapped here, only the include in slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_login_use_sms"}, new int[] {1}, new int[] {com.fensato.easyworkapp.R.layout.layout_login_use_sms});
        sViewsWithIds = null;
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // bit 0: an included layout changed, last bit: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginOldBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ActivityLoginOldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field; the login form binding comes from slot 1.
        super(bindingComponent, root, 1
            , (app.ui.binding.LayoutLoginUseSmsBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the full-rebind bit only; bit 0 is kept for an included-layout change.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included form as well, so both rebind.
        loginForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the form counts as pending here.
        if (loginForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the form's observers follow the same lifecycle owner.
        loginForm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with a whole-object change (fieldId 0) sets 0x1.
        if (localFieldId < 1 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(loginForm);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and any other id returns false; under that id a value of
        // another type fails the cast with ClassCastException.
        if (com.fensato.easyworkapp.BR.viewModel == variableId) {
            setViewModel((app.viewmodel2.LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.viewmodel2.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        // Notifies observers of the viewModel property; no dirty bit is set.
        notifyPropertyChanged(com.fensato.easyworkapp.BR.viewModel);
    }
}
