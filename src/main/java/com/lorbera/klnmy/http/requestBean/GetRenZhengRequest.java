package com.lorbera.klnmy.http.requestBean;

/**
 * A seller's identity check: phone and the uploaded front and back of the ID card.
 */
public class GetRenZhengRequest {
    private String phone;
    private String zhengmian;
    private String fanmian;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZhengmian() {
        return zhengmian;
    }

    public void setZhengmian(String zhengmian) {
        this.zhengmian = zhengmian;
    }

    public String getFanmian() {
        return fanmian;
    }

    public void setFanmian(String fanmian) {
        this.fanmian = fanmian;
    }
}
