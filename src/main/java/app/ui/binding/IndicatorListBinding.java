/*
 * Binds a list layout with a titled indicator header. The static id map places the indicator,
 * title, list, container and icon in slots 1 to 5, and slot 0 is the linear root. The binding has
 * no variables or observed fields, so its whole state is dirtyFlags: invalidateAll sets it to 1,
 * hasPendingBindings tests it, and executeBindings clears it without updating any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorListBinding extends IndicatorListBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits are set, meaning pending, until the constructor's invalidateAll replaces the value
     * with 1.
     */
    public long dirtyFlags = -1;
    
    @NonNull
    public final LinearLayout rootLayout;
    
    static {
        // The map's slot numbers must match the casts in the three-argument constructor; for
        // example, slot 5 is cast to ImageView and slot 3 to RecyclerView, and a mismatch fails
        // with ClassCastException at construction.
        viewIdMap.put(2131296721, 1);
        viewIdMap.put(2131297358, 2);
        viewIdMap.put(2131296878, 3);
        viewIdMap.put(2131296815, 4);
        viewIdMap.put(2131296717, 5);
    }
    
    
    public IndicatorListBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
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
    public IndicatorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (MagicIndicator) bindings[1]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
