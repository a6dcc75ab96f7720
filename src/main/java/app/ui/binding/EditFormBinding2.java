/*
 * Binds an inflated edit-form layout. The static tables tell the view-mapping helper which slot
 * each view goes into, and the three-argument constructor casts those slots into the base class
 * fields. The layout has no bound variables, so the only state is dirtyFlags, where bit 0x1 marks
 * a toolbar change and 0x2 a full invalidation. invalidateAll and onToolbarChanged set bits under
 * the object lock, and executeBindings clears them and then rebinds the included toolbar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditFormBinding2 extends EditFormBaseBinding {
    /**
     * Slot 0 is the root, and its include puts the toolbar layout in slot 1; the size 8 matches
     * the slot count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    
    public static final SparseIntArray viewIdMap;
    
    @NonNull
    public final LinearLayout rootLayout;
    
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll overwrites it.
     */
    public long dirtyFlags = -1L;
    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"tool_toolbar"},
            new int[] {1}, new int[] {2131493193});
        viewIdMap = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; for example, the id mapped
        // to 2 becomes leftButton and the one mapped to 7 becomes rightButton.
        viewIdMap.put(2131296438, 2);
        viewIdMap.put(2131297290, 3);
        viewIdMap.put(2131296592, 4);
        viewIdMap.put(2131297291, 5);
        viewIdMap.put(2131296596, 6);
        viewIdMap.put(2131296477, 7);
    }
    public EditFormBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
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
                dirtyFlags = 0x2L;
        }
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
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    } 

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {  
        return true;
    } 

    public EditFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the included toolbar, so one observed local field is declared for it, and
        // onFieldChange handles it as id 0.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (Button) bindings[7]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[5]
            , (ToolbarBinding) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
