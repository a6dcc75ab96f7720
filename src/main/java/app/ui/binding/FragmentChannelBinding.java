/*
 * Binds a layout with a MagicIndicator tab strip and a ViewPager under a LinearLayout root, and
 * passes both to ClassifyBinding. mapBindings collects three slots from the id table (root 0,
 * indicator 1, pager 2), and the constructor casts them in that order. A view of another type in
 * one of those slots fails there with a ClassCastException. No variables exist, so each rebind
 * only resets the flag word.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of fragment_channel, with no variables.
 */
public class FragmentChannelBinding extends ClassifyBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.magicIndicator, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.viewPager, 2);
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChannelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the slot total: one for the root plus the two ids entered in
        // sViewsWithIds. An id mapped to an index of 3 or more would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentChannelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Any set bit counts as pending; after the constructor that is bit 0, until
            // executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
