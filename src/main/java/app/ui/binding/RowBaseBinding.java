/*
 * Holds a row's linear container, divider view and title text that a subclass finds in an inflated
 * layout; the constructor stores each in a final field after the base class sets up the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleView;

    public RowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, View dividerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.dividerView = dividerView;
        this.titleView = titleView;
    }
}
