/*
 * Keeps direct references to the main screen's thirteen views: the drawer and its navigation view,
 * the toolbar's toggle and search row, the tab bar, the network-error row and the content frames.
 * A concrete subclass finds the views and passes them to the constructor, which stores each one
 * once in a final field. Nothing here binds data.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the main shell: the drawer with its navigation view, the toolbar with the search row, the tab bar and the content frame.
 */
public abstract class MainBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    /**
     * The DrawerLayout hosts the NavigationView held in navigationView.
     */
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final android.widget.FrameLayout drawerToggleButton;

    @NonNull
    public final android.widget.ImageView drawerToggleIcon;

    @NonNull
    public final android.widget.FrameLayout fmContainer;

    @NonNull
    public final com.google.android.material.navigation.NavigationView navigationView;

    @NonNull
    public final android.widget.LinearLayout networkErrorView;

    @NonNull
    public final android.widget.ImageView searchIcon;

    @NonNull
    public final android.widget.LinearLayout searchLayout;

    @NonNull
    public final android.widget.LinearLayout searchSubLayout;

    /**
     * searchView is a plain TextView, not a SearchView, so only text methods are available on it.
     */
    @NonNull
    public final android.widget.TextView searchView;

    /**
     * The tab bar is a CommonTabLayout from the com.flyco.tablayout package, not the Material
     * TabLayout, so it follows that library's API.
     */
    @NonNull
    public final com.flyco.tablayout.CommonTabLayout tabLayout;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments are matched by position only, and several share a type (four LinearLayouts, two
     * FrameLayouts, two ImageViews), so a caller that swaps two of them still compiles but stores
     * the wrong views.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.FrameLayout drawerToggleButton
        , android.widget.ImageView drawerToggleIcon
        , android.widget.FrameLayout fmContainer
        , com.google.android.material.navigation.NavigationView navigationView
        , android.widget.LinearLayout networkErrorView
        , android.widget.ImageView searchIcon
        , android.widget.LinearLayout searchLayout
        , android.widget.LinearLayout searchSubLayout
        , android.widget.TextView searchView
        , com.flyco.tablayout.CommonTabLayout tabLayout
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // _localFieldCount sizes the superclass's table of observed fields; the views are only
        // stored after it, never bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.drawerToggleButton = drawerToggleButton;
        this.drawerToggleIcon = drawerToggleIcon;
        this.fmContainer = fmContainer;
        this.navigationView = navigationView;
        this.networkErrorView = networkErrorView;
        this.searchIcon = searchIcon;
        this.searchLayout = searchLayout;
        this.searchSubLayout = searchSubLayout;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
