/*
 * Mutable holder for info_from and userid strings, both null until set.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetMeasure {
    private String info_from;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Declared after the methods that use it, which Java allows; its position has no effect.
     */
    private String userid;
}
