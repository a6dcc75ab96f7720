/*
 * A concrete binding for a profile layout whose view fields live in the PersonInfoBinding base.
 * mapBindings fills a ten-slot array, and the array constructor casts slots 1 to 9 into the base
 * constructor and slot 0 into the root scroll view. With no variables or observed fields,
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileLayoutBinding extends PersonInfoBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Nine ids fill slots 1 to 9, and slot 0 is the root, which is why mapBindings is asked for
    // ten slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296748, 1);
    sViewsWithIds.put(2131297370, 2);
    sViewsWithIds.put(2131297384, 3);
    sViewsWithIds.put(2131297378, 4);
    sViewsWithIds.put(2131297356, 5);
    sViewsWithIds.put(2131297352, 6);
    sViewsWithIds.put(2131296808, 7);
    sViewsWithIds.put(2131296443, 8);
    sViewsWithIds.put(2131296433, 9);
  }

  @NonNull
  public final NestedScrollView scrollRoot;

  public ProfileLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public ProfileLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: slots 9 and 8 are buttons,
    // slot 1 is the circle image view, slot 7 is a LinearLayout, slots 6, 5, 2 and 4 are text
    // views and slot 3 is an image view. Reordering the id table needs matching changes here.
    super(bindingComponent, root, 0, (android.widget.Button) bindings[9],
        (android.widget.Button) bindings[8], (com.fensato.easyworkapp.view.view.CircleImageView) bindings[1],
        (android.widget.LinearLayout) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[6],
        (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[2],
        (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[3]);
    this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
    this.scrollRoot.setTag(null);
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
        // Any nonzero value counts as pending, including the all-ones starting value.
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
