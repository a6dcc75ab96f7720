package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the frame that a web page is put into.
 */
public abstract class FrameBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;

    public FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
