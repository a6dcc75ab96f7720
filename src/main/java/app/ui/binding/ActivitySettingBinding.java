/*
 * Base for the settings-screen binding. It stores the included toolbar binding and seven views
 * that a subclass hands in after mapping the layout, and it adds no behavior beyond linking the
 * toolbar binding to this one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the settings screen: the included toolbar and one text row per setting.
 */
public abstract class ActivitySettingBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.ToolbarBinding toolBar;

    @NonNull
    public final android.view.View alterInfoDivider;

    @NonNull
    public final android.widget.TextView tvAlterInfo;

    @NonNull
    public final android.widget.TextView tvAlterPassword;

    @NonNull
    public final android.widget.TextView tvAlterPhone;

    @NonNull
    public final android.widget.TextView tvBackground;

    @NonNull
    public final android.widget.TextView tvFontSize;

    @NonNull
    public final android.widget.TextView tvPermissionSet;

    public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.ToolbarBinding toolBar
        , android.view.View alterInfoDivider
        , android.widget.TextView tvAlterInfo
        , android.widget.TextView tvAlterPassword
        , android.widget.TextView tvAlterPhone
        , android.widget.TextView tvBackground
        , android.widget.TextView tvFontSize
        , android.widget.TextView tvPermissionSet
    ) {
        // The superclass is built first with the local field count the subclass chose, and the
        // fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolBar = toolBar;
        // Registers the toolbar binding as contained in this one, using the reference stored on
        // the line before. A subclass must therefore pass a non-null toolbar binding.
        setContainedBinding(this.toolBar);
        this.alterInfoDivider = alterInfoDivider;
        this.tvAlterInfo = tvAlterInfo;
        this.tvAlterPassword = tvAlterPassword;
        this.tvAlterPhone = tvAlterPhone;
        this.tvBackground = tvBackground;
        this.tvFontSize = tvFontSize;
        this.tvPermissionSet = tvPermissionSet;
    }
}
