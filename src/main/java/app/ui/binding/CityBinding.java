/*
 * Base binding for the city screen. It stores the included toolbar binding and the content text
 * view from a subclass, and it links the toolbar binding to this one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the city screen: the included toolbar and the content text.
 */
public abstract class CityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbar;

    @NonNull
    public final android.widget.TextView tvContent;

    public CityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.ToolbarBinding toolbar
        , android.widget.TextView tvContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Links the stored toolbar binding as contained in this one; a null toolbar binding would
        // fail here.
        setContainedBinding(this.toolbar);
        this.tvContent = tvContent;
    }
}
