/*
 * Stores typed references to a sign-in web page's five views, including its WebView, set once by
 * the constructor from a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the sign-in web page: the web view, the splash picture, the status text and the loading and no-network views.
 */
public abstract class WebViewActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout loadingView;

    @NonNull
    public final android.widget.LinearLayout noNetworkView;

    @NonNull
    public final android.widget.ImageView splashView;

    @NonNull
    public final android.widget.TextView tvStatus;

    @NonNull
    public final android.webkit.WebView webView;

    /**
     * Two LinearLayouts share a type, so swapping loadingView and noNetworkView compiles but
     * stores each in the other's field.
     */
    public WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout loadingView
        , android.widget.LinearLayout noNetworkView
        , android.widget.ImageView splashView
        , android.widget.TextView tvStatus
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.noNetworkView = noNetworkView;
        this.splashView = splashView;
        this.tvStatus = tvStatus;
        this.webView = webView;
    }
}
