/*
 * Abstract data-binding base for the about layout. It stores the view references and the included
 * toolbar binding that a concrete binding takes from its mapped slots. The constructor passes the
 * local field count through to ViewDataBinding and links the toolbar as a contained binding; it
 * neither reads nor changes any view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the about screen: the included toolbar, the app and version texts, and the hint block that the crash screen swaps for its log.
 */
public abstract class AboutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbarBinding;

    @NonNull
    public final android.widget.LinearLayout hintLayout;

    @NonNull
    public final android.widget.TextView logText;

    @NonNull
    public final android.widget.TextView tvAppName;

    @NonNull
    public final android.widget.TextView tvCurrentVersion;

    @NonNull
    public final android.widget.TextView tvUpdateTime;

    @NonNull
    public final android.widget.TextView tvVersionDesc;

    public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.ToolbarBinding toolbarBinding
        , android.widget.LinearLayout hintLayout
        , android.widget.TextView logText
        , android.widget.TextView tvAppName
        , android.widget.TextView tvCurrentVersion
        , android.widget.TextView tvUpdateTime
        , android.widget.TextView tvVersionDesc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // Makes this binding the toolbar binding's parent, so the toolbar's rebind requests are
        // routed through this binding.
        setContainedBinding(this.toolbarBinding);
        this.hintLayout = hintLayout;
        this.logText = logText;
        this.tvAppName = tvAppName;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvUpdateTime = tvUpdateTime;
        this.tvVersionDesc = tvVersionDesc;
    }
}
