/*
 * Abstract base for a tabbed layout that keeps a MagicIndicator tab strip, its root LinearLayout
 * and a NoSwipeViewPager. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores the three view references supplied by a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TabBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.fensato.easyworkapp.view.view.NoSwipeViewPager viewPager;

    public TabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , net.lucode.hackware.magicindicator.MagicIndicator tabIndicator
        , android.widget.LinearLayout rootLayout
        , com.fensato.easyworkapp.view.view.NoSwipeViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabIndicator = tabIndicator;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
