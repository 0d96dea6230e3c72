/*
 * Generic envelope that every typed reply extends, with T fixing the type of data. It is
 * Serializable, but an instance serializes only when T's runtime type does too.
 */
package com.callevo.valve.entity;

import java.io.Serializable;

/** A reply {code, message, data}; code "000" means success. */
public class ReplyBean<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
