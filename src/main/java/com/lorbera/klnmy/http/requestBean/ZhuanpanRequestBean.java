/*
 * Holds info_from and dialid strings with getters and setters; ChouJiangRequestBean carries these
 * two plus prizeid and phone.
 */
package com.lorbera.klnmy.http.requestBean;

public class ZhuanpanRequestBean {
    private String info_from;
    private String dialid;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getDialid() {
        return dialid;
    }

    public void setDialid(String dialid) {
        this.dialid = dialid;
    }
}
