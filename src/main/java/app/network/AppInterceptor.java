/*
 * OkHttp interceptor that adds client headers to every request before passing it on down the
 * chain.
 */
package app.network;

import android.app.Application;

import java.io.IOException;

import app.util.ActivityStack;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给请求带上客户端信息：请求头 App-Type: android 与 App-Version: 应用版本名
 */
public class AppInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any App-Type value that the caller already set, so each request carries
        // exactly one.
        Request.Builder builder = chain.request().newBuilder().header("App-Type", "android");
        Application app = ActivityStack.getApplication();
        // With no application available, the request goes out with App-Type only.
        if (app != null) {
            try {
                String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                if (version != null) {
                    builder.header("App-Version", version);
                }
            } catch (Exception e) {
                // A failed package lookup leaves App-Version off the request. The request still
                // proceeds.
                e.printStackTrace();
            }
        }
        // The rebuilt request continues down the chain. The original request object is not
        // changed.
        return chain.proceed(builder.build());
    }
}
