// Stand-in for AgentWeb's WebListenerManager (com.just.agentweb.WebListenerManager): sets a WebView's downloader.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
