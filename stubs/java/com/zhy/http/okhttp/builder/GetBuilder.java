// Stand-in for okhttputils' GetBuilder: a GET whose params go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(id, () -> {
            HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
            return withHeaders(new Request.Builder().url(ub.build())).get().build();
        });
    }
}
