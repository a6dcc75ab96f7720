/*
 * Sends JSON over HTTP POST and parses the reply. post runs exchange on a shared thread pool and
 * posts the outcome back through a main-looper Handler, so callbacks may touch the UI; send and
 * sendAsync just delegate to post. exchange resolves the path against the configured base URL,
 * writes the request as UTF-8 JSON, treats status 400 and above as failure, and reads the whole
 * body as UTF-8 text.
 */
package cn.org.bjca.signet.component.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.listener.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a protocol bean as JSON to the signing server (AppConfig SERV_URL, resolved with the
 * path) and reads the answer into the response type. post, send and sendAsync work off the main
 * thread and answer on it: a failed connection is "0x81400001", an empty or unreadable answer
 * "0x81400010". sendSync blocks and gives null on any failure.
 */
public class HttpClient {

    /**
     * A cached pool gives each concurrent request a thread and reuses idle threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Every callback of post is posted through this handler, so it runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(Context context, String path, Object request, Class<T> type, ResultCallback<T> callback) {
        // The base URL is read on the calling thread, before the work moves to the pool.
        final String url = AppConfig.getValue(context, "SERV_URL");
        EXECUTOR.execute(() -> {
            // The code starts as the connection error and switches to "0x81400010" only when
            // exchange succeeded but fromJson returned null, which covers both an empty and an
            // unparseable body.
            String code = "0x81400001";
            String message;
            try {
                T response = JsonUtil.fromJson(exchange(url, path, request), type);
                if (response != null) {
                    MAIN.post(() -> callback.onSuccess(response));
                    return;
                }
                code = "0x81400010";
                message = "服务端返回数据异常";
            } catch (Exception e) {
                message = "网络异常:" + e.getMessage();
            }
            // code and message are reassigned above, so they are copied into final locals for the
            // lambda.
            final String c = code, m = message;
            MAIN.post(() -> callback.onFailure(c, m));
        });
    }

    public static <T> void send(Context context, String path, Object request, Class<T> type, ResultCallback<T> callback) {
        post(context, path, request, type, callback);
    }

    public static <T> void sendAsync(Context context, String path, Object request, Class<T> type, ResultCallback<T> callback) {
        post(context, path, request, type, callback);
    }

    /**
     * This runs on the calling thread, so Android forbids calling it from the main thread. An
     * empty reply and a network error both give null, so a caller cannot tell them apart.
     */
    public static <T> T sendSync(Context context, String path, Object request, Class<T> type) {
        try {
            return JsonUtil.fromJson(exchange(AppConfig.getValue(context, "SERV_URL"), path, request), type);
        } catch (Exception e) {
            return null;
        }
    }

    private static String exchange(String base, String path, Object request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(new URL(base), path).openConnection();
        // The limits are 15 seconds to connect and 30 seconds for each blocking read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(JsonUtil.toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        int status = conn.getResponseCode();
        // Error statuses throw, so post reports them as "0x81400001" with a message such as
        // "网络异常:HTTP 500".
        if (status >= 400) {
            conn.disconnect();
            throw new Exception("HTTP " + status);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            // Reading in 4 KB chunks stops at end of stream, when read returns -1.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        } finally {
            // The connection is released in finally, even when reading the body fails.
            conn.disconnect();
        }
        return buf.toString("UTF-8");
    }
}
