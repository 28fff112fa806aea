/*
 * Generic reply envelope made of a numeric status, a message and a payload of type T; 200 means
 * success, and 1001 is the code that isTokenOutTime reports.
 */
package com.it.lepandiscount.net.bean;

public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }

    public boolean isTokenOutTime() {
        return code == 1001;
    }
}
