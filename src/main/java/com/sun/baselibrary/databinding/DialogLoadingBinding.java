/*
 * Binds the dialog_loading layout: it looks up the root layout, the loading image and the message
 * text once and exposes them as fields. With no variables or expressions, the dirty flag only
 * records whether a rebind was requested. invalidateAll sets the flag, hasPendingBindings reports
 * it, and executeBindings clears it.
 */
package com.sun.baselibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sun.baselibrary.R;

/**
 * Binding of dialog_loading: the loading picture and the message text, with no variables.
 */
public class DialogLoadingBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view ids map to slots 1 and 2 of the bindings array; slot 0 holds the root, which is
        // why mapBindings below is asked for 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgloading, 1);
        sViewsWithIds.put(R.id.tvMsg, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView imgloading;
    @NonNull
    public final TextView tvMsg;

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DialogLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills the array that the second
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DialogLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here, and setRootTag then attaches this binding to
        // root.
        this.rootLayout.setTag(null);
        this.imgloading = (ImageView) bindings[1];
        this.tvMsg = (TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones initial value with just bit 0 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps flag writes consistent between invalidateAll, hasPendingBindings
        // and executeBindings if they run on different threads.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a rebind only has to clear the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
