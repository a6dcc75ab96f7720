/*
 * Holds four text views for a notification message, an included toolbar binding, and the bindable
 * message variable that a subclass reads when it rebinds. The constructor stores the views, then
 * registers the toolbar binding as a contained child so its rebinds run through this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fensato.easyworkapp.module.NotifyMsg;

public abstract class NotifyMsgBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView createTimeView;
    @NonNull
    public final TextView sourceNameView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    /**
     * May be null, in which case the subclass writes null text into all four views.
     */
    @Bindable
    public NotifyMsg mNotifyMsg;

    public NotifyMsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView contentView, TextView createTimeView, TextView sourceNameView,
        TextView titleView, ToolbarBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.createTimeView = createTimeView;
        this.sourceNameView = sourceNameView;
        this.titleView = titleView;
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
    }
}
