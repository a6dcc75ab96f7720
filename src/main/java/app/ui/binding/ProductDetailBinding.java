/*
 * Fills five TextViews from the getters of a ProductInfo object held by the ProductBinding
 * superclass. The view tree is mapped into six slots with no include or id tables, slot 0 being
 * the root LinearLayout and slots 1 to 5 the text views. setProductInfo stores the object, sets
 * dirty bit 0 and schedules a rebind. executeBindings later snapshots the flags, reads the five
 * strings and writes them to their views; bit 1, set by invalidateAll, forces the same write.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProductDetailBinding extends ProductBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView cpzsView;
    @NonNull
    public final android.widget.TextView jkspView;
    @NonNull
    public final android.widget.TextView fjkspView;
    @NonNull
    public final android.widget.TextView dmpcView;
    @NonNull
    public final android.widget.TextView dmlView;

    // bit 0: productInfo changed, bit 1: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ProductDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ProductDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0, so nothing is observed and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cpzsView = (android.widget.TextView) bindings[1];
        this.cpzsView.setTag(null);
        this.jkspView = (android.widget.TextView) bindings[2];
        this.jkspView.setTag(null);
        this.fjkspView = (android.widget.TextView) bindings[3];
        this.fjkspView.setTag(null);
        this.dmpcView = (android.widget.TextView) bindings[4];
        this.dmpcView.setTag(null);
        this.dmlView = (android.widget.TextView) bindings[5];
        this.dmlView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone replaces the all-ones start value, so the next pass writes all five
                // texts even if no ProductInfo was ever set.
                mDirtyFlags = 0x2L;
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
        // Only variable id 1 is taken, as the ProductInfo; other ids return false.
        if (1 == variableId) {
            setProductInfo((com.fensato.easyworkapp.module.ProductInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductInfo(@Nullable com.fensato.easyworkapp.module.ProductInfo productInfo) {
        this.productInfo = productInfo;
        // The flag update is locked so it cannot be lost to an executeBindings that is clearing
        // the flags at the same moment; notifyPropertyChanged uses the same id 1 that setVariable
        // accepts.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change arriving during the
        // pass sets fresh bits and leads to another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field
        com.fensato.easyworkapp.module.ProductInfo productInfo = this.productInfo;
        // Value
        java.lang.String productInfoCpzs = null;
        java.lang.String productInfoJksp = null;
        java.lang.String productInfoDmpc = null;
        java.lang.String productInfoFjksp = null;
        java.lang.String productInfoDml = null;

        // Mask 0x3 covers both a new ProductInfo and a full rebind; e.g. after construction and
        // one setProductInfo the flags are 0x2 | 0x1 = 0x3, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null ProductInfo all five strings stay null, and null is what the views
                // receive.
                if (productInfo != null) {
                    // read productInfo.cpzs
                    productInfoCpzs = productInfo.getCpzs();
                    // read productInfo.jksp
                    productInfoJksp = productInfo.getJksp();
                    // read productInfo.dmpc
                    productInfoDmpc = productInfo.getDmpc();
                    // read productInfo.fjksp
                    productInfoFjksp = productInfo.getFjksp();
                    // read productInfo.dml
                    productInfoDml = productInfo.getDml();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cpzsView, productInfoCpzs);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jkspView, productInfoJksp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dmpcView, productInfoDmpc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fjkspView, productInfoFjksp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dmlView, productInfoDml);
        }
    }
}
