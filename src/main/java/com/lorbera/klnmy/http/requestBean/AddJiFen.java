/*
 * Carries three strings, info_from, userid and jftype, in a mutable bean with one getter and one
 * setter per field; only the default constructor exists, so every field is null until its setter
 * runs.
 */
package com.lorbera.klnmy.http.requestBean;

public class  AddJiFen {
    private String info_from;
    private String userid;
    private String jftype;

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

    public String getJftype() {
        return jftype;
    }

    public void setJftype(String jftype) {
        this.jftype = jftype;
    }
}
