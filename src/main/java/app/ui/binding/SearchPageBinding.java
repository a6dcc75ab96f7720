/*
 * Builds the search-screen binding from a layout with a LinearLayout root and an included toolbar
 * layout. mapBindings fills eleven slots and creates the toolbar's own binding in slot 1 from the
 * include table. The array constructor passes everything to SearchListBinding with one local field
 * for that child binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to the child, which keeps the two in step. mDirtyFlags uses bit 0x2 for a full
 * invalidation and bit 0x1 for a toolbar change, and each method here changes it under the
 * binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchPageBinding extends SearchListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    static {
        // The table is sized to the eleven slots. The entry for slot 0 says the root holds one
        // include, the "tool_toolbar" layout, and that its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"tool_toolbar"}, new int[] {1}, new int[] {2131493193});
        sViewsWithIds = new SparseIntArray();
        // Plain views fill slots 2 to 10. Slot 1 is kept for the include, so it has no entry here.
        sViewsWithIds.put(2131296818, 2);
        sViewsWithIds.put(2131297180, 3);
        sViewsWithIds.put(2131296697, 4);
        sViewsWithIds.put(2131296862, 5);
        sViewsWithIds.put(2131296513, 6);
        sViewsWithIds.put(2131296644, 7);
        sViewsWithIds.put(2131296863, 8);
        sViewsWithIds.put(2131297360, 9);
        sViewsWithIds.put(2131296882, 10);
    }

    public SearchPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public SearchPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, which onFieldChange handles as id
        // 0 and casts to the toolbar binding.
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (TagFlowLayout) bindings[7]
            , (ImageButton) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[10]
            , (SearchView) bindings[3]
            , (app.ui.binding.ToolbarBinding) bindings[1]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. The toolbar binding is invalidated as well,
                // so both bindings rebind on the next pass.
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
        // Pending work in the toolbar counts as pending for this binding, even when this binding's
        // own flags are clear.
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
        // Passes the same owner to the toolbar binding so that both bindings follow one lifecycle.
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
                    // ORs in bit 0x1 without clearing other bits. Right after construction the
                    // flags are 0x2, so a full toolbar change makes them 0x3 until executeBindings
                    // resets them to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Individual field ids are ignored because executeBindings reads no toolbar properties.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first, and then any pending bindings in the toolbar are run.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
