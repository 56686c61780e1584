/*
 * Generic response wrapper holding a string code, a message and a typed data payload. isSuccessful
 * decides success by comparing the code with the text "200".
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

import java.io.Serializable;

public class HttpResult<T>  implements Serializable {
    private String code;
    private String message;
    private T data;

    @Override
    public String toString() {
        return "Array{" +
                ", code=" + code +
                ", message='" + message  +
                ", data =" + data +
                '}';
    }


    public String getCode() {
        return code;
    }

    public void setCode(String errCode) {
        this.code = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String errMsg) {
        this.message = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T datalist) {
        this.data = datalist;
    }

    /**
     * Compares text, not numbers, so only the exact string "200" counts as success. A null code
     * throws NullPointerException here, so the code must be set before this is called.
     */
    public boolean isSuccessful() {
        return code.equals("200") ;
    }

}
