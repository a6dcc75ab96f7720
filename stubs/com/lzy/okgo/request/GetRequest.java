// Stand-in for OkGo 3's GET request (com.lzy.okgo.request.GetRequest), over the served OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    /** This stand-in adds no common params to a request, so there are none to remove. */
    public GetRequest<T> removeAllParams() {
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build() {
        return new okhttp3.Request.Builder().get();
    }
}
