/*
 * Holds four strings, info_from, dialid, prizeid and phone, each read and written through its own
 * getter and setter with no checks. ZhuanpanRequestBean has only the first two of these, so this
 * bean adds prizeid and phone to that pair.
 */
package com.lorbera.klnmy.http.requestBean;

public class ChouJiangRequestBean {
    private String info_from;
    private String dialid;
    private String prizeid;
    private String phone;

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

    public String getPrizeid() {
        return prizeid;
    }

    public void setPrizeid(String prizeid) {
        this.prizeid = prizeid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
