/*
 * Generic holder whose data type T is chosen by the caller, for example JsonBean<List<String>> for
 * a list reply.
 */
package com.velvirio.gamebox.bean;

/**
 * The code/msg/data reply envelope; code 200 means success. The manual parsers fill it with the
 * setters.
 */
public class JsonBean<T> {

    /**
     * An unset code stays 0, which is not 200, so an unfilled envelope never reads as success.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
