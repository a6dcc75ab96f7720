/*
 * Base for the share-screen binding. It stores the included toolbar binding and four buttons that
 * a subclass supplies after mapping, and it links the toolbar binding to this one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the share screen: the included toolbar and its four buttons.
 */
public abstract class ActivityShareWxBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbar;

    @NonNull
    public final android.widget.Button btnCopyUrl;

    @NonNull
    public final android.widget.Button btnQrCode;

    @NonNull
    public final android.widget.Button btnSaveQrCode;

    @NonNull
    public final android.widget.Button btnShareWx;

    public ActivityShareWxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.ui.binding.ToolbarBinding toolbar
        , android.widget.Button btnCopyUrl
        , android.widget.Button btnQrCode
        , android.widget.Button btnSaveQrCode
        , android.widget.Button btnShareWx
    ) {
        // The superclass is created with the subclass's local field count before any field here is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Marks the just-stored toolbar binding as contained in this one, so the toolbar passed in
        // must not be null.
        setContainedBinding(this.toolbar);
        this.btnCopyUrl = btnCopyUrl;
        this.btnQrCode = btnQrCode;
        this.btnSaveQrCode = btnSaveQrCode;
        this.btnShareWx = btnShareWx;
    }
}
