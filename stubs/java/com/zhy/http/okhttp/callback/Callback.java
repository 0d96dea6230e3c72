// Stand-in for okhttputils' Callback<T>: turns an okhttp3 Response into T (on the network thread); onError and
// onResponse then run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** call is null when the request could not even be built (a bad url, for example). */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Used when execute is given no callback. */
    public static final Callback<Object> NONE = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
