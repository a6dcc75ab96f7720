/*
 * Builds a binding for a layout with a LinearLayout root that includes the toolbar layout and adds
 * two TextViews, a Button and an ImageView. mapBindings fills six slots and creates a
 * ToolbarBinding for slot 1 from the include table. The array constructor hands all five items to
 * the superclass with one local field reserved for the toolbar. Invalidation, pending checks, the
 * lifecycle owner and execution are each forwarded to the toolbar binding so the two stay in step.
 * Bit 0x2 of mDirtyFlags records a full invalidation and bit 0x1 a toolbar change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ToolbarContentBinding extends ScanLoginBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    static {
        // Six entries match the six slots. Only slot 0, the root, has an include, and it sends the
        // "tool_toolbar" binding to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"tool_toolbar"}, new int[] {1}, new int[] {2131493193});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 hold plain views; slot 1 is left to the include.
        sViewsWithIds.put(2131296747, 2);
        sViewsWithIds.put(2131296752, 3);
        sViewsWithIds.put(2131296434, 4);
        sViewsWithIds.put(2131296436, 5);
    }

    public ToolbarContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ToolbarContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed out of slot order, with slot 4 first and slot 2 third, and the toolbar
        // binding from slot 1 is passed last.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (Button) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (app.ui.binding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidating this binding also invalidates the toolbar binding, so a full rebind
                // reaches both.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind keeps this binding reported as pending too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same lifecycle owner as this binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChange((app.ui.binding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChange(app.ui.binding.ToolbarBinding Toolbar, int fieldId) {
        // field id 0 stands for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // After construction the flags are 0x2. A full toolbar change ORs in 0x1 to
                    // give 0x3, and executeBindings then clears all of it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to single toolbar properties are not tracked, so they leave the flags unchanged.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, and this call is how the toolbar's own pending
        // bindings get executed.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
