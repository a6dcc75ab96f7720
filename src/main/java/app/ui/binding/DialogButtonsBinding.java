/*
 * Base for the certificate-screen binding. It stores an included toolbar binding plus three
 * buttons, four texts and an icon that a subclass supplies after mapping. Only the toolbar binding
 * is linked to this one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the certificate screen: the included toolbar, an icon, four texts and three buttons.
 */
public abstract class DialogButtonsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbarInclude;

    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.Button neutralButton;

    @NonNull
    public final android.widget.TextView detailText;

    @NonNull
    public final android.widget.TextView footerText;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.ImageView iconView;

    public DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.ToolbarBinding toolbarInclude
        , android.widget.Button cancelButton
        , android.widget.Button confirmButton
        , android.widget.Button neutralButton
        , android.widget.TextView detailText
        , android.widget.TextView footerText
        , android.widget.TextView hintText
        , android.widget.TextView titleText
        , android.widget.ImageView iconView
    ) {
        // The superclass is built first with the subclass's local field count, and the fields are
        // assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInclude = toolbarInclude;
        // Registers the just-stored toolbar binding as contained in this one, so a null
        // toolbarInclude fails here.
        setContainedBinding(this.toolbarInclude);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.neutralButton = neutralButton;
        this.detailText = detailText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.titleText = titleText;
        this.iconView = iconView;
    }
}
