/*
 * Binds a layout whose linear root is itself the container field, with the pager in slot 1 and the
 * indicator in slot 2 as given by the static id map. No variables or observed fields exist, so
 * dirtyFlags is a single request marker: invalidateAll sets it to 1, hasPendingBindings tests it,
 * and executeBindings resets it to 0 without updating any views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensato.easyworkapp.view.view.AotoHeightViewpager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorLinearBinding extends IndicatorLinearBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits are set at start, so the binding is pending until invalidateAll runs in the
     * constructor.
     */
    public long dirtyFlags = -1;
    
    static {
        viewIdMap.put(2131297476, 1);
        viewIdMap.put(2131296719, 2);
    }
    
    
    public IndicatorLinearBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includes, viewIdMap));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        } 
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            } 
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        } 
        requestRebind();
    }
    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {  
        return true;
    } 

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0: {
            return false;
        }
        }
        return false;
    }
    public IndicatorLinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MagicIndicator) bindings[2]
            , (LinearLayout) bindings[0]
            , (AotoHeightViewpager) bindings[1]
            );
        // There is no separate root field here: slot 0 is the container, so its tag is cleared
        // before setRootTag attaches this binding to root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
