/*
 * Holds a dic_code string and an int status with accessors, and publishes four fixed code strings
 * as TYPE_ constants; nothing in this class checks dic_code against them.
 */
package com.lorbera.klnmy.http.resultBean;

public class GetLoginSetResultBean {

    public static final String TYPE_WECHAT = "WECHAT_CODE";
    public static final String TYPE_SINA = "SINA_CODE";
    public static final String TYPE_QQ = "QQ_CODE";
    public static final String TYPE_PHONE = "PHONE_CODE";

    private String dic_code;
    private int status;


    public String getDic_code() {
        return dic_code;
    }

    public void setDic_code(String dic_code) {
        this.dic_code = dic_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
