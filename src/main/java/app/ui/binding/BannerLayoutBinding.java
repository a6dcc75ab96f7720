/*
 * A concrete binding for a banner layout. The two-argument constructor collects views into a
 * four-slot array through mapBindings, and the array constructor casts slots 1 to 3 into the base
 * fields and slot 0 into the root scroll view. No variables or observed fields exist, so the
 * dirty-flag methods only record whether a rebind was requested.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BannerLayoutBinding extends BannerBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each layout view id to its slot in the bindings array; slot 0 is kept for the root, so
    // the count passed to mapBindings is one more than the number of entries here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296365, 1);
    sViewsWithIds.put(2131297127, 2);
    sViewsWithIds.put(2131297128, 3);
  }

  @NonNull
  public final NestedScrollView rootScroll;

  public BannerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public BannerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.youth.banner.Banner) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3]);

    this.rootScroll = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the tag that mapBindings used to find the root; setRootTag then ties the root view to
    // this binding.
    this.rootScroll.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A value of 1 marks a pending rebind; executeBindings resets it to 0, and
        // hasPendingBindings then reports false.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
