// Stand-in for okhttputils' PostFormBuilder: a url-encoded form POST, or multipart/form-data once a file is added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename != null ? filename : file.getName(), file});
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(id, () -> {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
                body = fb.build();
            } else {
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
                for (Object[] f : files) {
                    String type = URLConnection.guessContentTypeFromName((String) f[1]);
                    mb.addFormDataPart((String) f[0], (String) f[1],
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), (File) f[2]));
                }
                // No upload progress is reported, while okhttputils wraps this body so the
                // callback's inProgress hears of the bytes written.
                body = mb.build();
            }
            return withHeaders(new Request.Builder().url(url)).post(body).build();
        });
    }
}
