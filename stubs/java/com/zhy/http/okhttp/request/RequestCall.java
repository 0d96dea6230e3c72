// Stand-in for okhttputils' RequestCall: what build() returns; per-call timeouts, then an asynchronous execute.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final int id;
    private final Callable<Request> requestFactory;
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(int id, Callable<Request> requestFactory) {
        this.id = id;
        this.requestFactory = requestFactory;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    /** onResponse gets the body of a 2xx answer; any other status, an IOException or a bad request go to onError. */
    public <T> void execute(Callback<T> cb) {
        // cb is not checked for null here, while okhttputils puts a default callback that does
        // nothing in place of a null one.
        Request request;
        try {
            request = requestFactory.call();
        } catch (Exception e) {
            // A request that cannot be built goes to onError with a null call, while okhttputils
            // throws that exception out of execute.
            OkHttpUtils.runOnMain(() -> cb.onError(null, e, id));
            return;
        }
        OkHttpClient.Builder b = OkHttpUtils.getOkHttpClient().newBuilder();
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        b.build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.runOnMain(() -> cb.onError(c, e, id));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("request failed, response's code is : " + r.code());
                    T result = cb.parseNetworkResponse(r, id);
                    OkHttpUtils.runOnMain(() -> cb.onResponse(result, id));
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> cb.onError(c, e, id));
                }
            }
        });
    }
}
