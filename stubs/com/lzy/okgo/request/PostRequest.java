// Stand-in for OkGo 3's POST request (com.lzy.okgo.request.PostRequest), over the served OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    /**
     * Without upRequestBody this sends an empty, untyped body, where OkGo sends an empty form
     * body.
     */
    private RequestBody body = RequestBody.create(new byte[0], null);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build() {
        return new okhttp3.Request.Builder().post(body);
    }
}
