/*
 * Abstract base for a header layout that keeps final references to two icon ImageViews, a title
 * TextView, a Toolbar and a divider view. A subclass maps the views and passes them in; the
 * constructor forwards the binding component, root and local field count to ViewDataBinding before
 * storing each reference.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final View divider;

    public HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , android.widget.TextView titleView
        , androidx.appcompat.widget.Toolbar toolbar
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.divider = divider;
    }
}
