package com.callevo.valve.entity.mine;

import java.util.List;

/**
 * Reply of the upload service: code 1 = success (0 is built locally on failure),
 * url.https = the uploaded URLs in upload order.
 */
public class SavePhotoBean {
    private int code;
    private String message;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {
        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
