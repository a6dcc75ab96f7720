// Stand-in for the downloader's ResourceRequest (com.download.library.ResourceRequest): one download over the
// served OkHttp on a background thread, retried on failure, with progress (and a progress notification when the
// indicator is on), the file named by Content-Disposition or the URL, and opened when done if auto-open is set.
package com.download.library;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs each request on a shared cached thread pool and posts start, progress and the result to the
 * main thread. Each failed attempt, up to retry extra ones, downloads the whole file again from
 * its first byte. There is no resume of a partial file and no MD5 check.
 */
public class ResourceRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Context context;
    private final Extra extra = new Extra();
    private final Handler main = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public ResourceRequest url(String url) {
        extra.url = url;
        return this;
    }

    public ResourceRequest quickProgress() {
        extra.quickProgress = true;
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enable) {
        extra.enableIndicator = enable;
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        extra.autoOpen = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        extra.retry = Math.max(0, retry);
        return this;
    }

    public ResourceRequest target(File target) {
        extra.target = target;
        return this;
    }

    public ResourceRequest setBlockMaxTime(long millis) {
        extra.blockMaxTime = millis;
        return this;
    }

    public void enqueue(final DownloadingListener listener) {
        EXECUTOR.execute(() -> {
            File file = null;
            Throwable error = null;
            for (int attempt = 0; attempt <= extra.retry; attempt++) {
                try {
                    file = download(listener);
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                }
            }
            final File done = file;
            final Throwable failure = error;
            main.post(() -> finish(listener, done, failure));
        });
    }

    private File download(final DownloadingListener listener) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(extra.blockMaxTime, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(extra.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            final String disposition = response.header("Content-Disposition");
            final String mime = response.body().contentType() == null ? null : response.body().contentType().toString();
            final long total = response.body().contentLength();
            final String agent = response.request().header("User-Agent");
            File dir = extra.target != null ? extra.target : Runtime.getInstance().getDownloadDir();
            if (dir == null) dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) dir = context.getFilesDir();
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File file = new File(dir, URLUtil.guessFileName(extra.url, disposition, mime));
            main.post(() -> listener.onStart(extra.url, agent, disposition, mime, total, extra));
            long start = System.currentTimeMillis();
            long last = 0;
            long read = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= (extra.quickProgress ? 100 : 1000)) {
                        last = now;
                        progress(listener, read, total, read * 1000 / Math.max(1, now - start));
                    }
                }
            }
            progress(listener, read, total, read * 1000 / Math.max(1, System.currentTimeMillis() - start));
            return file;
        }
    }

    private void progress(final DownloadingListener listener, final long read, final long total, final long speed) {
        main.post(() -> {
            listener.onProgress(extra.url, read, total, speed);
            if (extra.enableIndicator) notifyProgress(total > 0 ? (int) (read * 100 / total) : 0, false);
        });
    }

    private void finish(DownloadingListener listener, File file, Throwable error) {
        if (extra.enableIndicator) notifyProgress(100, true);
        boolean handled = listener.onResult(error, file == null ? null : Uri.fromFile(file), extra.url, extra);
        if (handled || error != null || file == null || !extra.autoOpen) return;
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(open);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void notifyProgress(int percent, boolean done) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
        }
        int id = extra.url.hashCode();
        if (done) {
            nm.cancel(id);
            return;
        }
        nm.notify(id, new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(URLUtil.guessFileName(extra.url, null, null))
                .setProgress(100, percent, false).setOnlyAlertOnce(true).build());
    }
}
