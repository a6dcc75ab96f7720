/*
 * Holds an indicator, a pager view and an included toolbar binding for a subclass that finds them
 * in an inflated layout. The constructor registers the toolbar binding as a contained child right
 * after storing it, so the toolbar's rebinds go through this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fensato.easyworkapp.view.view.AotoHeightViewpager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class PagerIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final AotoHeightViewpager viewPager;

    public PagerIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator indicator, ToolbarBinding toolbarBinding, AotoHeightViewpager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
        this.viewPager = viewPager;
    }
}
