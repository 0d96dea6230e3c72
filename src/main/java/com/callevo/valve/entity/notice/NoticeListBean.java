package com.callevo.valve.entity.notice;

import java.util.List;

/**
 * Reply of /notice/getList.
 */
public class NoticeListBean {
    private String code;
    private String message;
    private List<NoticeBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NoticeBean> getData() {
        return data;
    }

    public void setData(List<NoticeBean> data) {
        this.data = data;
    }
}
