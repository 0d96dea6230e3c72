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
    private Call call;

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

    /** The okhttp3 call, once execute has built it. */
    public Call getCall() {
        return call;
    }

    /**
     * Sends the request in the background. The callback runs on the main thread: onResponse with the body of a 2xx
     * answer, onError for any other status, an IOException or a request that cannot be built.
     */
    public void execute(Callback<?> callback) {
        final Callback<?> cb = callback != null ? callback : Callback.NONE;
        Request request;
        try {
            request = requestFactory.call();
        } catch (Exception e) {
            OkHttpUtils.runOnMain(() -> cb.onError(null, e, id));
            return;
        }
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.runOnMain(() -> cb.onError(c, e, id));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        IOException e = new IOException("request failed, response's code is : " + r.code());
                        OkHttpUtils.runOnMain(() -> cb.onError(c, e, id));
                        return;
                    }
                    deliver(cb, c, r);
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> cb.onError(c, e, id));
                }
            }
        });
    }

    private <T> void deliver(Callback<T> cb, Call c, Response r) throws Exception {
        T result = cb.parseNetworkResponse(r, id);
        OkHttpUtils.runOnMain(() -> cb.onResponse(result, id));
    }
}
