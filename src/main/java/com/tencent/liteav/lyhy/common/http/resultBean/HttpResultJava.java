/*
 * Generic response wrapper like HttpResult, but with an int code. Its accessors are named getCode,
 * getMsg and getData, while the fields are errCode, errMsg and datalist.
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

import java.io.Serializable;

public class HttpResultJava<T>  implements Serializable {
    /**
     * Primitive int, so it reads 0 when never set, and isSuccessful then returns false.
     */
    private int errCode;
    private String errMsg;
    private T datalist;

    @Override
    public String toString() {
        return "HttpResult{" +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg  +
                ", datalist =" + datalist +
                '}';
    }


    public int getCode() {
        return errCode;
    }

    public void setCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return errMsg;
    }

    public void setMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return datalist;
    }

    public void setData(T datalist) {
        this.datalist = datalist;
    }

    public boolean isSuccessful() {
        // Numeric compare, so a code of 200 is success and every other value, including the
        // default 0, is failure.
        return errCode == 200 ;
    }

}
