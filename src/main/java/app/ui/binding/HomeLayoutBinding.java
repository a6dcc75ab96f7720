/*
 * A concrete binding for the home layout, built like the banner binding. mapBindings fills an
 * eleven-slot array from the id table, the array constructor casts the slots into the ten base
 * fields and the root layout, and the dirty flag only tracks a pending rebind, since no variables
 * or observed fields exist.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sun.baselibrary.R;

public class HomeLayoutBinding extends HomeBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Ten entries fill slots 1 to 10; with slot 0 for the root this gives the array size of 11
    // used below. One id comes from a library R class rather than a numeric constant.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296858, 1);
    sViewsWithIds.put(2131297390, 2);
    sViewsWithIds.put(2131297359, 3);
    sViewsWithIds.put(2131297132, 4);
    sViewsWithIds.put(2131296689, 5);
    sViewsWithIds.put(2131297355, 6);
    sViewsWithIds.put(2131297139, 7);
    sViewsWithIds.put(R.id.scroll_view, 8);
    sViewsWithIds.put(2131297133, 9);
    sViewsWithIds.put(2131297137, 10);
  }

  @NonNull
  public final LinearLayout rootLayout;

  public HomeLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public HomeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in order: imageView takes slot 5, headerLayout slot 1 and footerView
    // slot 2. Adding a view means changing the id table, the array size and this cast list
    // together, and a slot of the wrong type fails at its cast.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[5],
        (android.widget.LinearLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[4],
        (androidx.recyclerview.widget.RecyclerView) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[10],
        (androidx.recyclerview.widget.RecyclerView) bindings[7], (android.widget.ScrollView) bindings[8],
        (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Setting the flag under the lock before requestRebind makes hasPendingBindings report true
    // until executeBindings clears it.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
