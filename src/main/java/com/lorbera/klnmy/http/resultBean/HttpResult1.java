/*
 * Same code-and-message envelope as HttpResult but with no payload field, so only getCode, getMsg
 * and isSuccessful carry information.
 */
package com.lorbera.klnmy.http.resultBean;

import java.io.Serializable;

public class HttpResult1<T> implements Serializable {

    private int errCode;
    private String errMsg;

    @Override
    public String toString() {
        return "HttpResult{" +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg +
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


    /**
     * Success means errCode equals 200 exactly; an unset code stays 0 and reads as failure.
     */
    public boolean isSuccessful() {
        if (errCode == 200) {
            return true;
        }
        return false;
    }
}
