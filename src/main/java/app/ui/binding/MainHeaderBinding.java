/*
 * Binds a header layout of twelve views below a linear root. Each view is found through the static
 * id map and cast into the base class fields by the three-argument constructor. Some map keys come
 * from resource classes and others are raw ids; what matters here is that each key leads to the
 * slot whose cast follows. With no variables or observed fields, dirtyFlags is only a rebind
 * request marker, set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sun.baselibrary.R;

public class MainHeaderBinding extends MainHeaderBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1, so the binding
     * starts pending.
     */
    public long dirtyFlags = -1;
    
    @NonNull
    public final LinearLayout rootLayout;
    
    static {
        // Slot numbers here line up with the casts below; for example, slot 1 becomes the Toolbar
        // and slot 3 a plain View.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(2131296739, 2);
        viewIdMap.put(2131297475, 3);
        viewIdMap.put(2131296743, 4);
        viewIdMap.put(androidx.media.R.id.title, 5);
        viewIdMap.put(2131297014, 6);
        viewIdMap.put(com.jaeger.library.R.id.container, 7);
        viewIdMap.put(2131296857, 8);
        viewIdMap.put(2131296769, 9);
        viewIdMap.put(2131296768, 10);
        viewIdMap.put(2131296860, 11);
        viewIdMap.put(2131296767, 12);
    }
    
    
    public MainHeaderBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 13 slots: the root at 0 plus the twelve mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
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
    /**
     * Arguments go in the base constructor's parameter order, not slot order, so slots 7, 2, 4, 12
     * and the rest are read out of sequence.
     */
    public MainHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[5]
            , (Toolbar) bindings[1]
            , (View) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
