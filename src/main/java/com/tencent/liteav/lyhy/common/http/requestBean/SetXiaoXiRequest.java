/*
 * Request body carrying two string fields, info_from and phone; both stay null until their setters
 * are called.
 */
package com.tencent.liteav.lyhy.common.http.requestBean;

public class SetXiaoXiRequest {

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
