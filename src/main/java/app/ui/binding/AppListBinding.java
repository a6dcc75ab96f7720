/*
 * Base binding holding an app list's recycler view, its title text, and the empty layout together
 * with its tip text. All four are supplied by a subclass; there is no contained binding to link.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds an app list with its title, and the empty view with its tip.
 */
public abstract class AppListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout emptyView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView cityTitleView;

    @NonNull
    public final android.widget.TextView emptyTipView;

    public AppListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout emptyView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView cityTitleView
        , android.widget.TextView emptyTipView
    ) {
        // The base is built first with the subclass's local field count, then the four views are
        // stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.cityTitleView = cityTitleView;
        this.emptyTipView = emptyTipView;
    }
}
