/*
 * Each call captures the service URL at once, then runs on one shared background thread, so
 * requests go out strictly one after another. The worker serialises the bean, sends it through
 * send, and decodes the answer into the asked type. Exactly one of the callback's two methods is
 * then posted to the main looper. A caller can update views in the callback without switching
 * threads.
 */
package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.coss.impl.CossApiCore;
import cn.org.bjca.signet.coss.impl.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a protocol bean as JSON to the service URL set on CossApiCore plus path, off the main
 * thread, and hands the parsed answer to the callback on the main thread. A failed connection
 * or HTTP error is reported as "0x81400001", an answer without a body as "0x81400010".
 */
public class ApiClient {

    /**
     * A single worker keeps requests in call order, but one slow request (up to 15 s to connect
     * plus 30 s to read) holds up every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(Context context, final String path, final Object request, final Class<T> type,
                                final ResponseCallback<T> callback) {
        // The URL is read on the caller's thread, so a service URL changed after this call does
        // not affect a request already queued.
        final String url = CossApiCore.getInstance().getServURL() + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as the network code; only the empty-body case replaces it, so an answer
                // that does not parse also fails with this code.
                String code = "0x81400001";
                String message;
                try {
                    String body = send(url, JsonUtil.toJson(request));
                    if (body.isEmpty()) {
                        code = "0x81400010";
                        message = "服务端无返回数据";
                    } else {
                        final T response = JsonUtil.fromJson(body, type);
                        // JsonUtil.fromJson returns null instead of throwing, so text that is no
                        // JSON of the type lands here, not in the catch.
                        if (response != null) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(response);
                                }
                            });
                            // Leaving here skips the failure post below, so a successful request
                            // never reaches onFailure.
                            return;
                        }
                        message = "服务端返回数据异常";
                    }
                } catch (Exception e) {
                    message = "网络异常:" + e.getMessage();
                }
                // The anonymous Runnable needs effectively final values, and code and message are
                // reassigned above.
                final String c = code, m = message;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(c, m);
                    }
                });
            }
        });
    }

    public static <T> void request(Context context, String path, Object request, Class<T> type, ResponseCallback<T> callback) {
        post(context, path, request, type, callback);
    }

    private static String send(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int http = conn.getResponseCode();
            // Status codes from 400 up become an exception and so a network failure; other
            // statuses have their body read.
            if (http >= 400)
                throw new Exception("HTTP " + http);
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                // Reading stops when read returns 0 or -1.
                for (int n; (n = in.read(b)) > 0; )
                    buf.write(b, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        // Trimming turns a whitespace-only body into an empty string, which post reports as having
        // no data.
        return buf.toString("UTF-8").trim();
    }
}
