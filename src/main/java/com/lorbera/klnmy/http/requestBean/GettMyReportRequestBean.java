/*
 * Carries info_from, user_phone and about_id strings in a mutable bean, with one getter and one
 * setter per field.
 */
package com.lorbera.klnmy.http.requestBean;

public class GettMyReportRequestBean {
    private String info_from;
    /**
     * Named user_phone here, where CheckedUser and several other beans use phone, so the property
     * name differs between them.
     */
    private String user_phone;
    private String about_id;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getAbout_id() {
        return about_id;
    }

    public void setAbout_id(String about_id) {
        this.about_id = about_id;
    }
}
