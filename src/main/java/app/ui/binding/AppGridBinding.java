/*
 * Base binding holding an app grid's recycler view and the layout shown when the grid is empty. A
 * subclass hands both in after mapping, and the class adds no logic of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds an app grid and the view shown when it is empty.
 */
public abstract class AppGridBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout emptyView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public AppGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout emptyView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
