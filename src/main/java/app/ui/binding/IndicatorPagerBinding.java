/*
 * Binds a pager layout with an included toolbar, an indicator and a pager view. The include table
 * puts the toolbar in slot 1, the id map puts the indicator in slot 2 and the pager in slot 3, and
 * slot 0 is the linear root. dirtyFlags uses 0x1 for a toolbar change and 0x2 for a full
 * invalidation. Every rebind clears the flags and forwards to the toolbar binding, and the pending
 * check also counts the toolbar's own pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fensato.easyworkapp.view.view.AotoHeightViewpager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPagerBinding extends PagerIndicatorBinding {
    public static final ViewDataBinding.IncludedLayouts includes;
    
    public static final SparseIntArray viewIdMap;
    
    @NonNull
    public final LinearLayout rootLayout;
    
    public long dirtyFlags = -1L;
    static {
        // Sized 4 to match the slot count given to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[] {"tool_toolbar"},
            new int[] {1}, new int[] {2131493193});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296719, 2);
        viewIdMap.put(2131297479, 3);
    }
    public IndicatorPagerBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                includes, viewIdMap));
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment rather than OR discards any earlier bits, since a full invalidation
                // covers them.
                dirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so the next rebind refreshes it as well.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks this binding dirty and returns true; any other id is ignored and
     * returns false.
     */
    public final boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the included toolbar binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    } 

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {  
        return true;
    } 

    public IndicatorPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the toolbar, which the base constructor registers, so one local field is
        // declared for it.
        super(bindingComponent, root, 1
            , (MagicIndicator) bindings[2]
            , (ToolbarBinding) bindings[1]
            , (AotoHeightViewpager) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
