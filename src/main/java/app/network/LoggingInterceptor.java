/*
 * Writes one debug log entry per HTTP exchange with URL, method, request headers and body, status
 * code and response body, but only when constructed with enabled true. It proceeds with the
 * request first, so the request and its response are logged together in one entry. The response
 * body is read from a copy of its buffer, so downstream code still receives the full body.
 */
package app.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.util.LogUtil;

public class LoggingInterceptor implements Interceptor {
    // 发布包（不可调试）不记录请求头、令牌和内容
    private final boolean enabled;

    public LoggingInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    public final String headersToString(Request request) {
        if (null == request) {
            // A null request or header set yields an empty string instead of throwing.
            return "";
        }
        Headers headers = request.headers();
        if (null == headers) {
            return "";
        }
        return headers.toString();
    }

    public final String bodyToString(final Request request) {
        if (null == request) {
            return "";
        }
        RequestBody requestBody = request.body();
        if (null == requestBody) {
            return "";
        }
        if (requestBody instanceof MultipartBody) {
            // Multipart bodies are not written out; a fixed placeholder text is logged instead.
            return "MultipartBody不显示";
        }
        String string="";
        try {
            final Buffer buffer = new Buffer();
            // Writing into a separate in-memory Buffer leaves the original body available for the
            // real request; on failure the result stays empty.
            requestBody.writeTo(buffer);
            string = buffer.readString(Charset.forName("utf-8"));
          } catch (Exception e) {
            e.printStackTrace();

        }
        return string;
    }

    public final String responseBodyToString(Response response) {
        String result = "";
        // Only successful (2xx) responses have their body logged.
        if (null != response && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Asks the source to buffer as much of the body as it can, so the whole body is in
                // memory before it is copied.
                source.request(Long.MAX_VALUE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.forName("utf-8");
            // An unknown length, reported as -1, is still logged; only a declared length of 0 is
            // skipped.
            if (contentLength != 0) {
                // Reading a clone leaves the original buffer unread for the code that consumes the
                // response.
                result = buffer.clone().readString(UTF8);
            }
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // When disabled, the exchange is passed through without reading headers or bodies.
        if (enabled) {
            LogUtil.debug(String.format("...\n请求链接：%s\n请求方式：%s\n请求头：\n%s\n请求参数：\n%s\n响应码：%s\n请求响应：\n%s",
                    request.url(), request.method(), headersToString(request), bodyToString(request), response.code(), responseBodyToString(response)));
        }

        return response;
    }
}
