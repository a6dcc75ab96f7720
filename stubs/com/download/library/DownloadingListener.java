// Stand-in for the downloader's listener (com.download.library.DownloadingListener): start, progress and result
// of one download, called on the main thread.
package com.download.library;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DownloadingListener {
    /** Marks a listener method that runs on the main thread. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface MainThread {
    }

    void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra);

    void onProgress(String url, long downloaded, long total, long bytesPerSecondSpeed);

    /** Returns true when the listener has dealt with the result itself (the file is then not opened). */
    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
