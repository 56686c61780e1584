package com.lorbera.klnmy.http.resultBean;

import java.io.Serializable;

/**
 * Reply envelope of the PHP services (mall, 3333, TOP): {"code","message","data"}; code 200 is
 * success. The HttpResult of those services.
 */
public class HttpResultWjh<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    @Override
    public String toString() {
        return "HttpResultWjh{" +
                "code=" + code +
                ", message='" + message +
                ", data =" + data +
                '}';
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        return code == 200;
    }
}
