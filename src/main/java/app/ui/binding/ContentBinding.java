/*
 * Binds a screen whose root LinearLayout holds an included toolbar layout and further views handed
 * to the FontSizeBinding superclass. The constructor maps the view tree into an eight-slot array,
 * casts each slot to its view type and then invalidates everything, so the first binding pass
 * runs. Dirty state lives in mDirtyFlags under this object's lock. A toolbar change reported
 * through onFieldChange sets a bit, and executeBindings clears the flags and then rebinds the
 * nested toolbar. Invalidation, pending checks and the lifecycle owner are all forwarded to the
 * toolbar binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentBinding extends FontSizeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout; inside it the tool_toolbar include is bound into slot 1,
        // which the constructor casts to ToolbarBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"tool_toolbar"},
            new int[] {1},
            new int[] {com.fensato.easyworkapp.R.layout.tool_toolbar});
        // Maps view ids to array slots; e.g. the id on the next line puts its view in slot 2, cast
        // to RelativeLayout in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296825, 2);
        sViewsWithIds.put(2131297412, 3);
        sViewsWithIds.put(2131296760, 4);
        sViewsWithIds.put(2131297413, 5);
        sViewsWithIds.put(2131297414, 6);
        sViewsWithIds.put(2131296657, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // bit 0: included toolbar changed, bit 1: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots, matching indices 0 through 7 used by the casts in
        // the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, id 0, which onFieldChange routes to the
        // included toolbar.
        super(bindingComponent, root, 1
            , (com.fensato.easyworkapp.view.view.FontSizeView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 1 replaces the all-ones start value, so a fresh binding reports
                // pending work until executeBindings runs.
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
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unused
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A toolbar change with field id 0 turns flags 0 into 0x1, so
                    // hasPendingBindings returns true.
                    mDirtyFlags |= 0x1L;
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
        executeBindingsOn(toolbarBinding);
    }
}
