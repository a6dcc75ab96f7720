/*
 * Stores twelve view references for a web page screen in final fields, set once by the constructor
 * from a subclass that has found the views. Nothing is bound or observed here; the fields only
 * give typed access to the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the web page screen's views: the page container, the capsule buttons, the loading row, the title and the toolbar.
 */
public abstract class MainHeaderBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout m;

    @NonNull
    public final android.widget.ImageView n;

    @NonNull
    public final android.widget.ImageView o;

    @NonNull
    public final android.widget.ImageView p;

    @NonNull
    public final android.widget.ImageView q;

    @NonNull
    public final android.widget.ImageView r;

    @NonNull
    public final android.widget.LinearLayout s;

    @NonNull
    public final android.widget.LinearLayout t;

    @NonNull
    public final android.widget.FrameLayout u;

    @NonNull
    public final android.widget.TextView v;

    @NonNull
    public final androidx.appcompat.widget.Toolbar w;

    @NonNull
    public final android.view.View x;

    /**
     * Positions alone tie arguments to fields, and five ImageViews, two LinearLayouts and two
     * FrameLayouts share types, so swapping two of them compiles but assigns the wrong views.
     */
    public MainHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout m
        , android.widget.ImageView n
        , android.widget.ImageView o
        , android.widget.ImageView p
        , android.widget.ImageView q
        , android.widget.ImageView r
        , android.widget.LinearLayout s
        , android.widget.LinearLayout t
        , android.widget.FrameLayout u
        , android.widget.TextView v
        , androidx.appcompat.widget.Toolbar w
        , android.view.View x
    ) {
        // The superclass must be built first, as Java requires, before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
    }
}
