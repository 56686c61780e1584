/*
 * Mutable holder of info_from and phone strings, each null until set and stored exactly as passed,
 * with no format check on phone.
 */
package com.lorbera.klnmy.http.requestBean;

public class ZhuXiaoRequestBean {
    private String info_from;
    private String phone;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
