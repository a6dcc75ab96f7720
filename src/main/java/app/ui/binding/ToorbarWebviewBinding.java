/*
 * Binds a web page toolbar layout with no variables. The id table gives five views their slots
 * after the root, and the constructor passes them in order to HeaderBinding. A dirty-flag word
 * marks a pending rebind, and executing only clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of toorbar_webview, with no variables.
 */
public class ToorbarWebviewBinding extends HeaderBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 follow the root at slot 0, so mapBindings is asked for 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.leftIcon, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.rightIcon, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.titleView, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.toolbar, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.divider, 5);
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ToorbarWebviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ToorbarWebviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the slot numbers in sViewsWithIds: reordering either the table or
        // these arguments would give HeaderBinding mismatched views or a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the root carried for mapping.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the one full-rebind bit, which keeps hasPendingBindings true until the next
            // execution.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to the five views, so execution only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
