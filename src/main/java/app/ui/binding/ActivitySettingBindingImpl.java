/*
 * Concrete binding for the settings layout. mapBindings fills a nine-slot array: the root in slot
 * 0, the included toolbar binding in slot 1, and seven views in slots 2 to 8, which the
 * constructor passes to the base. No expressions are bound, so the work is tracking dirty state
 * and forwarding invalidation, pending checks, the lifecycle owner and execution to the toolbar
 * binding. mDirtyFlags is read and written only inside synchronized blocks on this instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of activity_setting, with no variables.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine entries, matching the size given to mapBindings. The include registered on root
        // slot 0 places the tool_toolbar binding in slot 1, which is why the id-tagged views are
        // numbered from 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"tool_toolbar"}, new int[] {1}, new int[] {com.fensato.easyworkapp.R.layout.tool_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.alterInfoDivider, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvAlterInfo, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvAlterPassword, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvAlterPhone, 5);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvBackground, 6);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvFontSize, 7);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvPermissionSet, 8);
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // bit 0: an included layout changed, last bit: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the base one slot, which onFieldChange checks by
        // accepting only localFieldId 0.
        super(bindingComponent, root, 1
            , (app.ui.binding.ToolbarBinding) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 (bit 1 alone), dropping any earlier bits. The toolbar binding is then
            // invalidated as well, so it has its own pending work when the next pass reaches it.
            mDirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work even when only the toolbar has some. For example, own
        // flags of 0 with a dirty toolbar still gives true.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner so the included toolbar binding observes with the owner this
        // binding uses.
        toolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with field id 0 is accepted. For that pair, 1L << 0 = 0x1 sets bit 0
        // and the method returns true; any other pair returns false and leaves the flags
        // unchanged.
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
            // Flags are cleared before the toolbar's bindings run. A change flagged during that
            // run then sets its bit again instead of being erased afterwards.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
    }
}
