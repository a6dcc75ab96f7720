package cn.org.bjca.signet.coss.impl.callback;

/**
 * Answer of one ApiClient call, delivered on the main thread. Transport failures arrive as
 * onFailure; the flows name that path onError as well, so onFailure hands on to onError.
 */
public abstract class ResponseCallback<T> {

    public abstract void onResponse(T response);

    public void onFailure(String code, String message) {
        onError(code, message);
    }

    public void onError(String code, String message) {
    }
}
