/*
 * OkHttp interceptor that reads the user from UserStore.INSTANCE on every call, not once, and
 * rebuilds the request only when a Blade-Auth header has to be added; in every other case the
 * original request object goes on.
 */
package app.network;

import android.text.TextUtils;

import com.fensato.easyworkapp.module.UserInfo;

import java.io.IOException;

import app.download.UserStore;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给请求带上已登录用户的令牌：请求头 Blade-Auth: bearer &lt;access_token&gt;，未登录时原样发送
 */
public class SessionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UserInfo user = UserStore.INSTANCE.getUserInfo();
        // A Blade-Auth header the caller already set is kept as it is, and a null or empty access
        // token counts as logged out.
        if (user != null && !TextUtils.isEmpty(user.getAccess_token()) && request.header("Blade-Auth") == null) {
            request = request.newBuilder().header("Blade-Auth", "bearer " + user.getAccess_token()).build();
        }
        return chain.proceed(request);
    }
}
