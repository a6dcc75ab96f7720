/*
 * Builds the detail binding from an inflated layout whose root is a LinearLayout. The two-argument
 * constructor collects the root plus nineteen id-matched views into a twenty-slot array. The array
 * constructor casts them and passes them to DetailBinding in that class's parameter order. No
 * separate root field is kept: slot 0 becomes contentLayout. Binding state is a single dirty bit,
 * set on invalidation and cleared by executeBindings, because the layout declares no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.org.bjca.unifysdk.R;

public class FormDetailBinding extends DetailBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are array slots 1 to 19. mapBindings places the view found
        // for each key into the matching slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296827, 1);
        sViewsWithIds.put(2131296753, 2);
        sViewsWithIds.put(2131297446, 3);
        sViewsWithIds.put(2131296835, 4);
        sViewsWithIds.put(2131296843, 5);
        sViewsWithIds.put(2131296841, 6);
        sViewsWithIds.put(2131296837, 7);
        sViewsWithIds.put(2131296845, 8);
        sViewsWithIds.put(2131296840, 9);
        sViewsWithIds.put(2131296844, 10);
        sViewsWithIds.put(2131296836, 11);
        sViewsWithIds.put(2131296834, 12);
        sViewsWithIds.put(2131296838, 13);
        sViewsWithIds.put(2131296846, 14);
        sViewsWithIds.put(2131296842, 15);
        sViewsWithIds.put(2131296839, 16);
        // This key is the R.id.line constant rather than a literal number. The view with that id
        // lands in slot 17 and becomes divider.
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(2131297459, 18);
        sViewsWithIds.put(2131297460, 19);
    }

    public FormDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FormDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in field order: slot 12 becomes nameRow while slot 4 becomes
        // phoneRow. Any change to a slot number in the static block has to be made here as well.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (View) bindings[17]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            );
        // the root view is held by contentLayout
        contentLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1L and queues a rebind. hasPendingBindings
        // then reports true until executeBindings runs.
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


    /**
     * With no variables to apply, executing only clears the flags and leaves the view tree as
     * inflated.
     */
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
