/*
 * Abstract base for a scrolling layout, holding a FrameLayout, an icon ImageView, top and bottom
 * LinearLayouts, a RecyclerView, a NestedScrollView and a MarqueeTextView. The constructor hands
 * the binding component, root and local field count to ViewDataBinding and then stores each view
 * reference given by a subclass; it registers no nested binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ScrollListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout topLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.fensato.easyworkapp.view.view.MarqueeTextView marqueeText;

    public ScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout contentFrame
        , android.widget.ImageView iconImage
        , android.widget.LinearLayout topLayout
        , android.widget.LinearLayout bottomLayout
        , androidx.recyclerview.widget.RecyclerView itemList
        , androidx.core.widget.NestedScrollView scrollView
        , com.fensato.easyworkapp.view.view.MarqueeTextView marqueeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.itemList = itemList;
        this.scrollView = scrollView;
        this.marqueeText = marqueeText;
    }
}
