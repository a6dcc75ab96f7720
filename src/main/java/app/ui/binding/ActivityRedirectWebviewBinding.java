/*
 * Maps the redirect web-view layout onto fields without evaluating any binding expression. The
 * two-argument constructor has mapBindings walk the view tree into a six-slot array. The root goes
 * in slot 0, and the views registered in sViewsWithIds go in slots 1 to 5. The three-argument
 * constructor casts slots 1 to 5 for the superclass and keeps slot 0 as rootLayout. A single dirty
 * bit, read and written under the instance lock, records whether a rebind is pending, and
 * executeBindings only clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of activity_redirect_webview, with no variables.
 */
public class ActivityRedirectWebviewBinding extends WebViewActivityBinding {
    /**
     * Null because the layout includes no other layout, so mapBindings fills no include slots.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with the slot its view takes in the bindings array. These slot numbers
        // must match the indices cast in the three-argument constructor, and the size 6 passed to
        // mapBindings is one more than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.loadingView, 1);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.noNetworkView, 2);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.splashView, 3);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.tvStatus, 4);
        sViewsWithIds.put(com.fensato.easyworkapp.R.id.webView, 5);
    }

    @NonNull
    public final android.widget.FrameLayout rootLayout;

    // bit 0: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRedirectWebviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityRedirectWebviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view so
        // it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag this binding has, so assigning 0x1 also replaces the all-ones
            // starting value; requestRebind then schedules executeBindings.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing a pass amounts to marking nothing pending;
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
