/*
 * Holds the views of an edit form with two labelled text inputs, two buttons and an included
 * toolbar, for subclasses that find those views in an inflated layout and pass them in. The
 * constructor stores each view in a final field and then registers the toolbar binding as a
 * contained child, so the toolbar's rebinds go through this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EditFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final TextInputEditText firstEditText;
    @NonNull
    public final TextInputEditText secondEditText;
    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextInputLayout secondInputLayout;
    @NonNull
    public final ToolbarBinding toolbarBinding;

    public EditFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button leftButton, Button rightButton, TextInputEditText firstEditText,
        TextInputEditText secondEditText, TextInputLayout firstInputLayout,
        TextInputLayout secondInputLayout, ToolbarBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.toolbarBinding = toolbarBinding;
        // Without this call the toolbar binding would rebind on its own rather than as part of
        // this form.
        setContainedBinding(this.toolbarBinding);
    }
}
