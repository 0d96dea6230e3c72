package com.callevo.valve.entity.mine;

import java.util.List;

/** Reply of the upload service: code 1 = success; url.https = the URLs in upload order. */
public class SavePhotoBean {
    private int code;
    private UrlBean url;

    public static class UrlBean {
        private List<String> https;

        public List<String> getHttps() { return https; }
        public void setHttps(List<String> https) { this.https = https; }
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public UrlBean getUrl() { return url; }
    public void setUrl(UrlBean url) { this.url = url; }
}
