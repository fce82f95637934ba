/*
 * An immutable error passed through callbacks. The id distinguishes transport errors from business
 * errors.
 */
package com.evrovo.fhyy.framework.base;

/**
 * 请求错误信息：id 0 为网络/传输错误，1 为业务错误
 */
public class HttpErrorItem {
    private int id;
    private String code;
    private String msg;

    public HttpErrorItem(int id, String code, String msg) {
        this.id = id;
        this.code = code;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Returns only msg, so the item can be shown or concatenated directly as its message.
        return msg;
    }
}
