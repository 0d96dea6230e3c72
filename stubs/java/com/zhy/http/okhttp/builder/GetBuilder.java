// Stand-in for okhttputils' GetBuilder: a GET whose params are URL-encoded into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        final String url = this.url;
        final Map<String, String> params = new LinkedHashMap<>(this.params);
        final Map<String, String> headers = new LinkedHashMap<>(this.headers);
        final Object tag = this.tag;
        return new RequestCall(id, () -> {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
            HttpUrl.Builder ub = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
            Request.Builder rb = new Request.Builder().url(ub.build()).get().tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) rb.header(e.getKey(), e.getValue());
            return rb.build();
        });
    }
}
