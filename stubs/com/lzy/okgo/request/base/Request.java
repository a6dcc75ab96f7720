// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request): builds the OkHttp request, runs it
// asynchronously on OkGo's client and hands the result to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder build();

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request = build().url(url).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (okhttp3.Response r = raw) {
                    // Any status outside 200–299 fails here, but OkGo's own call fails only 404
                    // and codes from 500 and converts the rest.
                    if (!r.isSuccessful()) {
                        deliver(callback, false, null, new IOException("HTTP " + r.code() + " " + r.message()));
                    } else {
                        deliver(callback, true, callback.convertResponse(r), null);
                    }
                } catch (Throwable t) {
                    deliver(callback, false, null, t);
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final boolean ok, final T body, final Throwable error) {
        MAIN.post(() -> {
            Response<T> response = new Response<>(body, error);
            if (ok) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
