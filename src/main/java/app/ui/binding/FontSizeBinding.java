/*
 * Holds the views of a font size screen: a FontSizeView, a preview image, a container, three text
 * views and an included toolbar with its own ToolbarBinding. The constructor stores each view and
 * then registers the toolbar binding as one this binding contains.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fensato.easyworkapp.view.view.FontSizeView;

abstract public class FontSizeBinding extends ViewDataBinding {
    @NonNull
    public final FontSizeView fontSizeView;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;

    public FontSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FontSizeView fontSizeView, ImageView previewImage, RelativeLayout container,
        ToolbarBinding toolbarBinding, TextView labelText, TextView valueText,
        TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fontSizeView = fontSizeView;
        this.previewImage = previewImage;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests are routed through it. This call must come after the assignment because it
        // reads this.toolbarBinding.
        setContainedBinding(this.toolbarBinding);
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }
}
