/*
 * Holds the views of a search screen as final fields. These are a SearchView, a result
 * RecyclerView, a TagFlowLayout, a clear button, three LinearLayout sections, a back image, a
 * count label and an included toolbar with its own ToolbarBinding. The constructor assigns each
 * view once and then takes in the toolbar binding as a contained binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.view.flowlayout.TagFlowLayout;

abstract public class SearchListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TagFlowLayout tagLayout;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final TextView countText;

    /**
     * Views are passed by position only, and three LinearLayout parameters sit side by side, so a
     * mix-up among them still compiles.
     */
    public SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage, TagFlowLayout tagLayout, ImageButton clearButton,
        LinearLayout emptyLayout, LinearLayout filterLayout,
        LinearLayout rowLayout, RecyclerView resultList, SearchView searchView,
        ToolbarBinding toolbarBinding, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.tagLayout = tagLayout;
        this.clearButton = clearButton;
        this.emptyLayout = emptyLayout;
        this.filterLayout = filterLayout;
        this.rowLayout = rowLayout;
        this.resultList = resultList;
        this.searchView = searchView;
        this.toolbarBinding = toolbarBinding;
        // Must come after toolbarBinding is assigned because it passes that field. It makes this
        // binding the container that the toolbar reports its rebinds to.
        setContainedBinding(this.toolbarBinding);
        this.countText = countText;
    }
}
