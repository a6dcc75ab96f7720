/*
 * Base for the message detail binding: it stores the included toolbar binding and four TextViews
 * handed in by the subclass, which does the mapping and rebinding. Registering the toolbar as a
 * contained binding ties it to this one in the runtime's tree of bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the message detail panel: the included toolbar and four text rows.
 */
public abstract class InfoPanelBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbarInclude;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.widget.TextView labelText;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView valueText;

    public InfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.ToolbarBinding toolbarInclude
        , android.widget.TextView hintText
        , android.widget.TextView labelText
        , android.widget.TextView statusText
        , android.widget.TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInclude = toolbarInclude;
        // Links the include as a child of this binding; the implementation still forwards
        // invalidation and execution to it explicitly.
        setContainedBinding(this.toolbarInclude);
        this.hintText = hintText;
        this.labelText = labelText;
        this.statusText = statusText;
        this.valueText = valueText;
    }
}
