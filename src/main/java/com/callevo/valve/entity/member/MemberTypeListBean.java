package com.callevo.valve.entity.member;

import java.util.List;

/**
 * Reply of /member/getMemberTypeList.
 */
public class MemberTypeListBean {
    private String code;
    private String message;
    private List<MemberTypeBean> data;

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

    public List<MemberTypeBean> getData() {
        return data;
    }

    public void setData(List<MemberTypeBean> data) {
        this.data = data;
    }
}
