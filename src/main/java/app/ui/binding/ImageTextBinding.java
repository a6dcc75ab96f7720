/*
 * Binds a layout with an icon, a text view and a linear root. The static id map gives slots 1 and
 * 2 to the icon and the text, and slot 0 is the root. There are no variables or observed fields,
 * so dirtyFlags only tracks whether a rebind was requested: invalidateAll sets it to 1,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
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

public class ImageTextBinding extends IconTextBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits are set at start, so the binding reads as pending until the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1;
    
    @NonNull
    public final LinearLayout rootLayout;
    
    static {
        viewIdMap.put(2131296734, 1);
        viewIdMap.put(2131297367, 2);
    }
    
    
    public ImageTextBinding(@Nullable DataBindingComponent bindingComponent,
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
    public ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root after mapping; setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
