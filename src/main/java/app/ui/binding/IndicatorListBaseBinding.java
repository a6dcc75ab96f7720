/*
 * Holds an icon, an indicator, a linear container, a list view and a title text that a subclass
 * finds in an inflated layout. The constructor passes the binding component, root and local field
 * count to the base class, and then stores each view in a final field for callers to use directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class IndicatorListBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    public IndicatorListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, MagicIndicator indicator, LinearLayout container,
        RecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.indicator = indicator;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
