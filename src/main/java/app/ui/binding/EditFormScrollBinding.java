/*
 * Builds the editing-form binding from an inflated layout whose root is a NestedScrollView. The
 * two-argument constructor scans the view tree once with mapBindings and fills a seven-slot array.
 * The array constructor then casts each slot to the type EditFormBinding expects. mDirtyFlags
 * records whether a rebind is pending: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the binding's lock. The layout has no variables or
 * observed fields, so executing bindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fensato.easyworkapp.view.formview.FormDateSelectView;
import com.fensato.easyworkapp.view.formview.FormInputView;
import com.fensato.easyworkapp.view.formview.FormListSelectView;
import com.fensato.easyworkapp.view.formview.FormPhotoSelectView;

public class EditFormScrollBinding extends EditFormBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final NestedScrollView mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these ids fill slots 1 through 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296624, 1);
        sViewsWithIds.put(2131296625, 2);
        sViewsWithIds.put(2131296626, 3);
        sViewsWithIds.put(2131296659, 4);
        sViewsWithIds.put(2131297130, 5);
        sViewsWithIds.put(2131296444, 6);
    }

    public EditFormScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs seven slots: the root at 0 plus the six ids above. mapBindings is
        // evaluated as an argument, so the scan finishes before the other constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public EditFormScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not parameter order; for example, the button comes from slot 6 but is the
        // first view argument.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (FormListSelectView) bindings[1]
            , (FormDateSelectView) bindings[2]
            , (FormInputView) bindings[3]
            , (FormPhotoSelectView) bindings[4]
            , (RecyclerView) bindings[5]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x1L and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
