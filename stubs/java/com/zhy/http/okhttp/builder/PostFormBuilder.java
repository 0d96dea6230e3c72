// Stand-in for okhttputils' PostFormBuilder: a POST sent as a url-encoded form, or as multipart/form-data once a file
// is added (several files may share one part name).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        final String url = this.url;
        final Map<String, String> params = new LinkedHashMap<>(this.params);
        final Map<String, String> headers = new LinkedHashMap<>(this.headers);
        final List<FileInput> files = new ArrayList<>(this.files);
        final Object tag = this.tag;
        return new RequestCall(id, () -> {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
                body = fb.build();
            } else {
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
                for (FileInput f : files) {
                    String fileName = f.filename != null ? f.filename : f.file.getName();
                    String type = URLConnection.guessContentTypeFromName(fileName);
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    mb.addFormDataPart(f.name, fileName, RequestBody.create(mediaType, f.file));
                }
                body = mb.build();
            }
            Request.Builder rb = new Request.Builder().url(url).post(body).tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) rb.header(e.getKey(), e.getValue());
            return rb.build();
        });
    }

    private static final class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
