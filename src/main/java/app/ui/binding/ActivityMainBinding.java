/*
 * Binding for activity_main with a 13-slot map and no includes: slot 0 is the root DrawerLayout
 * and slots 1 to 12 are the views listed in sViewsWithIds. It holds no variables and no observed
 * fields. Its one dirty bit only records that a full rebind is pending, and a pass simply clears
 * it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of activity_main, with no variables.
 */
public class ActivityMainBinding extends MainBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot, for example R.id.toolbar to 12, so mapBindings needs 13 slots
        // for indexes 0 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.contentLayout, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.drawerToggleButton, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.drawerToggleIcon, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.fmContainer, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.navigationView, 5);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.networkErrorView, 6);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.searchIcon, 7);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.searchLayout, 8);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.searchSubLayout, 9);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.searchView, 10);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tabLayout, 11);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.toolbar, 12);
    }

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order: contentLayout from slot 1 comes before the root
        // from slot 0, so each cast must keep its slot index whenever this list changes.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.flyco.tablayout.CommonTabLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        // The root DrawerLayout from slot 0 loses its layout tag, and setRootTag then stores this
        // binding on root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only bit used.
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
        // Accepts and ignores any id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
