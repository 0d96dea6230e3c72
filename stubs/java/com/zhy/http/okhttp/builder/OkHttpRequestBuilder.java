// Stand-in for okhttputils' OkHttpRequestBuilder: the self-typed part shared by the GET and POST builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected int id;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Passed back as the id argument of the callbacks. */
    public T id(int id) {
        this.id = id;
        return self();
    }

    public T addHeader(String key, String val) {
        if (key != null && val != null) headers.put(key, val);
        return self();
    }

    /** Null keys and values are left out. */
    public T params(Map<String, String> params) {
        // Entries merge into those already added, whereas okhttputils' params replaces the whole
        // map.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) this.params.put(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    Request.Builder withHeaders(Request.Builder rb) {
        for (Map.Entry<String, String> e : headers.entrySet()) rb.header(e.getKey(), e.getValue());
        return rb.tag(tag);
    }

    public abstract RequestCall build();
}
