/*
 * Keeps typed references to the QR login confirmation's views and to an included toolbar binding,
 * stored once in final fields by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the QR login confirmation: the included toolbar, the computer picture, the tip and the two buttons.
 */
public abstract class ScanLoginBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView cancelButton;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.ImageView pcImage;

    @NonNull
    public final android.widget.TextView tipText;

    /**
     * A separate binding object for the included toolbar layout, not a view.
     */
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbarBinding;

    public ScanLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cancelButton
        , android.widget.Button confirmButton
        , android.widget.ImageView pcImage
        , android.widget.TextView tipText
        , app.ui.binding.ToolbarBinding toolbarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.pcImage = pcImage;
        this.tipText = tipText;
        this.toolbarBinding = toolbarBinding;
        // Must follow the assignment above, because it links the toolbar field's binding as a
        // child of this one, so the child's rebinds go through this binding.
        setContainedBinding(this.toolbarBinding);
    }
}
