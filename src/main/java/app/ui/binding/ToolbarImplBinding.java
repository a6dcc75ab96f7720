/*
 * Toolbar binding that maps its layout into two slots and passes both to ToolbarBinding: the root
 * Toolbar in slot 0 and one TextView, found by id, in slot 1. It holds no variables or observed
 * fields. mDirtyFlags is set to bit 0 by invalidateAll and cleared by executeBindings, so
 * hasPendingBindings is true from construction until a pass runs, and again after each
 * invalidateAll.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToolbarImplBinding extends ToolbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The single id entry puts its view in slot 1, cast to TextView in the constructor; slot 0
        // is the root itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297325, 1);
    }

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarImplBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ToolbarImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.toolbar.setTag(null);
        setRootTag(root);
        // The all-ones start value is replaced by bit 0 here, and the first pass is requested at
        // once.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unused
        return true;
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
}
