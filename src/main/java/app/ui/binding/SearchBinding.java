/*
 * Abstract base for a search screen layout, keeping final references to an avatar ImageView, a
 * TagFlowLayout, a back ImageButton, three LinearLayouts, a RecyclerView list, a SearchView, an
 * AppCompatSpinner, two TextViews and a nested ToolbarBinding. A subclass maps the views and
 * passes all twelve to the constructor. The constructor forwards the component, root and field
 * count to ViewDataBinding, stores each view and registers the toolbar as a contained binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SearchBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout tagLayout;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner;
    @NonNull
    public final app.ui.binding.ToolbarBinding toolbarInclude;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.TextView countText;

    public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarImage
        , com.zhy.view.flowlayout.TagFlowLayout tagLayout
        , android.widget.ImageButton backButton
        , android.widget.LinearLayout leftLayout
        , android.widget.LinearLayout middleLayout
        , android.widget.LinearLayout rightLayout
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.appcompat.widget.SearchView searchView
        , androidx.appcompat.widget.AppCompatSpinner spinner
        , app.ui.binding.ToolbarBinding toolbarInclude
        , android.widget.TextView emptyText
        , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.tagLayout = tagLayout;
        this.backButton = backButton;
        this.leftLayout = leftLayout;
        this.middleLayout = middleLayout;
        this.rightLayout = rightLayout;
        this.listView = listView;
        this.searchView = searchView;
        this.spinner = spinner;
        this.toolbarInclude = toolbarInclude;
        // Registering the toolbar right after assigning it ties the nested binding to this one;
        // earlier, the field would still be null.
        setContainedBinding(this.toolbarInclude);
        this.emptyText = emptyText;
        this.countText = countText;
    }
}
