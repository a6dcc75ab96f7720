/*
 * Scroll list binding with no variables: it maps the layout into seven slots, with the
 * NestedScrollView in slot 0 as root and six id-tagged views in slots 1 to 6, and passes them to
 * the superclass. Its only state is mDirtyFlags, set to bit 0 by invalidateAll and cleared by
 * executeBindings, which writes nothing to the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScrollListImplBinding extends ScrollListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot index; e.g. the id on the next line puts its view in slot 1,
        // which becomes topLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296859, 1);
        sViewsWithIds.put(2131296861, 2);
        sViewsWithIds.put(2131296698, 3);
        sViewsWithIds.put(2131297372, 4);
        sViewsWithIds.put(2131296647, 5);
        sViewsWithIds.put(2131296879, 6);
    }

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ScrollListImplBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ScrollListImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.fensato.easyworkapp.view.view.MarqueeTextView) bindings[4]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll, since both leave bit 0 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unused
        return true;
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
}
