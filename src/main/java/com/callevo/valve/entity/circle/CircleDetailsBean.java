package com.callevo.valve.entity.circle;

/**
 * Reply about one circle post; codes 800/801/802/700 drive the purchase dialog.
 */
public class CircleDetailsBean {
    private String code;
    private String message;
    private CircleBean data;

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

    public CircleBean getData() {
        return data;
    }

    public void setData(CircleBean data) {
        this.data = data;
    }
}
