/*
 * Mutable holder for code and info_from strings, each null until its setter runs and stored
 * without checks.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetVarietyRequestBean {
    private String code;
    private String info_from;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
