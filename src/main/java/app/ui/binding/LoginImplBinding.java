/*
 * Login binding that maps a six-slot view array, places the layout_login_use_pwd include as the
 * nested password form, and keeps the RelativeLayout root and a FrameLayout as its own fields.
 * Dirty bits sit in mDirtyFlags under this object's lock: a change reported by the form sets bit
 * 0, invalidateAll sets bit 2, and executeBindings clears them before rebinding the form.
 * Invalidation, pending checks and the lifecycle owner are passed on to the form so both bindings
 * stay in step.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginImplBinding extends LoginBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include sits inside slot 1, the FrameLayout, and its binding goes into slot 2, later
        // cast to LoginFormBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_login_use_pwd"},
            new int[] {2},
            new int[] {com.fensato.easyworkapp.R.layout.layout_login_use_pwd});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296826, 3);
        sViewsWithIds.put(2131297362, 4);
        sViewsWithIds.put(2131296872, 5);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;

    // bit 0: included password layout changed, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LoginImplBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LoginImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5, 2 and 4 go to the superclass; slots 0 and 1 stay here as contentLayout and
        // frameLayout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (app.ui.binding.LoginFormBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.contentLayout = (android.widget.RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is set, replacing the all-ones start value; the form is invalidated
                // too so its own pass also runs.
                mDirtyFlags = 0x4L;
        }
        pwdLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested form counts even when no local bit is set.
        if (pwdLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is taken, as the handler; any other id returns false so the caller
        // knows this binding does not accept it.
        if (3 == variableId) {
            setHandler((app.viewmodel2.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pwdLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePwdLayout((app.ui.binding.LoginFormBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePwdLayout(app.ui.binding.LoginFormBinding PwdLayout, int fieldId) {
        // Only field id 0 marks the binding dirty; e.g. a form change with field id 0 turns flags
        // 0 into 0x1, and hasPendingBindings then returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable app.viewmodel2.LoginViewModel Handler) {
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(pwdLayout);
    }
}
