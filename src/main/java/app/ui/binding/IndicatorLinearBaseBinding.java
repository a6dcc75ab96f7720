/*
 * Holds an indicator, a linear container and a pager view that a subclass finds in an inflated
 * layout; the constructor stores them in final fields after the base class sets up the binding
 * with the given local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fensato.easyworkapp.view.view.AotoHeightViewpager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class IndicatorLinearBaseBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AotoHeightViewpager viewPager;

    public IndicatorLinearBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator indicator, LinearLayout container, AotoHeightViewpager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.container = container;
        this.viewPager = viewPager;
    }
}
