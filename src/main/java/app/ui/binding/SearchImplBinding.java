/*
 * Search binding that maps the layout into thirteen slots: the root LinearLayout in slot 0, the
 * tool_toolbar include in slot 1 and eleven id-tagged views in slots 2 to 12. Dirty bits live in
 * mDirtyFlags under this object's lock: a toolbar change sets bit 0, invalidateAll sets bit 1, and
 * executeBindings clears both and then rebinds the toolbar. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the toolbar binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchImplBinding extends SearchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Inside root slot 0 the tool_toolbar include becomes slot 1, later cast to ToolbarBinding
        // and stored as toolbarInclude.
        sIncludes.setIncludes(0, 
            new String[] {"tool_toolbar"},
            new int[] {1},
            new int[] {com.fensato.easyworkapp.R.layout.tool_toolbar});
        // Eleven ids fill slots 2 to 12; e.g. the id on the next line sends its view to slot 2,
        // which becomes leftLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296818, 2);
        sViewsWithIds.put(2131297216, 3);
        sViewsWithIds.put(2131297387, 4);
        sViewsWithIds.put(2131297180, 5);
        sViewsWithIds.put(2131296697, 6);
        sViewsWithIds.put(2131296862, 7);
        sViewsWithIds.put(2131296513, 8);
        sViewsWithIds.put(2131296644, 9);
        sViewsWithIds.put(2131296863, 10);
        sViewsWithIds.put(2131297360, 11);
        sViewsWithIds.put(2131296882, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // bit 0: included toolbar changed, bit 1: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public SearchImplBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public SearchImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves id 0 for the included toolbar. Slot order differs from
        // parameter order, so each cast index must match its entry in the table above; e.g. slot
        // 12 is the RecyclerView.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
            , (ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated before the rebind is requested, so the scheduled pass also
        // finds the toolbar dirty.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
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
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbarInclude(ToolbarBinding ToolbarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 from the toolbar turns flags 0 into 0x1, and hasPendingBindings
                    // returns true until executeBindings.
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
        // Flags are cleared first, then the toolbar's own pass runs through executeBindingsOn.
        executeBindingsOn(toolbarInclude);
    }
}
